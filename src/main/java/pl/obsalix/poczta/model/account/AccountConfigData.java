/*
 * Immutable holder of four account flags that Gson fills by their serialized names. Only the teen
 * flag has accessors, while equals, hashCode and toString cover all four.
 */
package pl.obsalix.poczta.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Data class for account config data.
 */
public final class AccountConfigData {
    @SerializedName("isFree")
    private final boolean isFree;
    @SerializedName("isTeen")
    private final boolean isTeen;
    @SerializedName("isBusinessPackAdmin")
    private final boolean isBusinessPackAdmin;
    @SerializedName("isBusinessPackUser")
    private final boolean isBusinessPackUser;

    /**
     * Every flag starts false, and Gson sets the final fields by reflection after this constructor
     * runs, so a key absent from the JSON stays false.
     */
    public AccountConfigData() {
        this.isFree = false;
        this.isTeen = false;
        this.isBusinessPackAdmin = false;
        this.isBusinessPackUser = false;
    }

    public final boolean isTeen() {
        return this.isTeen;
    }

    public final boolean isNotTeen() {
        return !this.isTeen;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false, folded with the usual 31
        // multiplier; with all four false this gives ((1237*31+1237)*31+1237)*31+1237 =
        // 38,079,808.
        return (((((this.isFree ? 1231 : 1237) * 31 + (this.isTeen ? 1231 : 1237)) * 31) + (this.isBusinessPackAdmin ? 1231 : 1237)) * 31) + (this.isBusinessPackUser ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AccountConfigData)) {
            return false;
        }
        AccountConfigData accountConfigData = (AccountConfigData) object;
        return this.isFree == accountConfigData.isFree && this.isTeen == accountConfigData.isTeen && this.isBusinessPackAdmin == accountConfigData.isBusinessPackAdmin && this.isBusinessPackUser == accountConfigData.isBusinessPackUser;
    }

    @Override
    public final String toString() {
        return "AccountConfigData(isFree=" + this.isFree + ", isTeen=" + this.isTeen + ", isBusinessPackAdmin=" + this.isBusinessPackAdmin + ", isBusinessPackUser=" + this.isBusinessPackUser + ")";
    }
}

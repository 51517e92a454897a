package pl.obsalix.poczta.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Data class for render ready data.
 */
public final class RenderReadyData {

    /**
     * Directly set account type number.
     */
    @SerializedName("accountType")
    private final int accountType;

    /**
     * Set young account.
     */
    @SerializedName("isYoung")
    private final boolean isTeen;

    /**
     * Creates an instance with default values.
     */
    public RenderReadyData() {
        // Type 0 matches neither isAccountTypeOneOrTwo nor isAccountTypeFour.
        this(0, false);
    }

    /**
     * Returns the account type.
     */
    public final int getAccountType() {
        return this.accountType;
    }

    /**
     * Get type one or two account.
     */
    public final boolean isAccountTypeOneOrTwo() {
        return this.accountType == 1 || this.accountType == 2;
    }

    /**
     * Get type four account.
     */
    public final boolean isAccountTypeFour() {
        return this.accountType == 4;
    }

    /**
     * Get teen.
     */
    public final boolean isTeen() {
        // Read from the JSON key isYoung, not isTeen.
        return this.isTeen;
    }

    /**
     * Constructor.
     *
     * @param accountType Directly set account type number.
     * @param isTeen Set young account.
     */
    public RenderReadyData(int accountType, boolean isTeen) {
        this.accountType = accountType;
        this.isTeen = isTeen;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RenderReadyData)) {
            return false;
        }
        RenderReadyData renderReadyData = (RenderReadyData) object;
        return this.accountType == renderReadyData.accountType && this.isTeen == renderReadyData.isTeen;
    }

    @Override
    public final int hashCode() {
        // For example, type 2 with teen set gives 2 * 31 + 1231 = 1293.
        return (this.accountType * 31) + (this.isTeen ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "RenderReadyData(accountType=" + this.accountType + ", isTeen=" + this.isTeen + ")";
    }

}

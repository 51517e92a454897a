/*
 * Gson-mapped holder for the "code" field of an auth payload, with value-style equals, hashCode
 * and toString. @Keep stops shrinking from removing or renaming the class, so reflection-based
 * Gson can still find the field named by @SerializedName.
 */
package pl.obsalix.poczta.model.api.pojo.auth.in;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DataPart {

    @SerializedName("code")
    public Integer code;

    public boolean canEqual(Object other) {
        return other instanceof DataPart;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DataPart)) return false;
        DataPart other = (DataPart) o;
        // The reverse canEqual check keeps equals symmetric: a subclass can override canEqual to
        // refuse equality with a plain DataPart, even though instanceof alone would pass.
        if (!other.canEqual((Object) this)) return false;
        Integer this$code = this.getCode();
        Integer other$code = other.getCode();
        // Two null codes count as equal, and a null code never equals a non-null one.
        if (this$code == null) {
            if (other$code != null) return false;
        } else if (!this$code.equals(other$code)) return false;
        return true;
    }

    public Integer getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Integer $code = this.getCode();
        // Integer.hashCode is the int value itself, so a null code gives 59 + 43 = 102 and a code
        // of 7 gives 59 + 7 = 66.
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "DataPart(code=" + this.getCode() + ")";
    }
}

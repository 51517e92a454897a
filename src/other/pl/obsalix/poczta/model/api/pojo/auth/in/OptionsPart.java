/*
 * Gson-mapped holder for the "cookieDomain" field of an auth options payload, with value-style
 * equals, hashCode and toString over that one string. @Keep stops shrinking from removing or
 * renaming the class, so reflection-based Gson can still bind the JSON key.
 */
package pl.obsalix.poczta.model.api.pojo.auth.in;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class OptionsPart {

    @SerializedName("cookieDomain")
    public String cookieDomain;

    public boolean canEqual(Object other) {
        return other instanceof OptionsPart;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OptionsPart)) return false;
        OptionsPart other = (OptionsPart) o;
        // The reverse canEqual check keeps equals symmetric if a subclass overrides canEqual;
        // instanceof alone would accept a subclass on one side only.
        if (!other.canEqual((Object) this)) return false;
        String this$cookieDomain = this.getCookieDomain();
        String other$cookieDomain = other.getCookieDomain();
        // A null domain equals only another null domain; otherwise the strings are compared with
        // String.equals, so case matters.
        if (this$cookieDomain == null) {
            if (other$cookieDomain != null) return false;
        } else if (!this$cookieDomain.equals(other$cookieDomain)) return false;
        return true;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        String $cookieDomain = this.getCookieDomain();
        // A null domain gives 59 + 43 = 102, and "a", whose String hash is 97, gives 59 + 97 =
        // 156; for longer strings the int sum may wrap around, which is harmless for a hash.
        result = result * PRIME + ($cookieDomain == null ? 43 : $cookieDomain.hashCode());
        return result;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    @Override
    public String toString() {
        return "OptionsPart(cookieDomain=" + this.getCookieDomain() + ")";
    }
}

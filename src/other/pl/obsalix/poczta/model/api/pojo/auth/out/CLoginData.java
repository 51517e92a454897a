/*
 * Holds the form fields for a password-grant login, which Gson sends under snake_case keys and the
 * parcel wrapper copies in a fixed order; the builder starts with grantType "password" and scope
 * "basic email" unless they are overridden.
 */
package pl.obsalix.poczta.model.api.pojo.auth.out;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Keep
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CLoginData {

    @SerializedName("client_id")
    public String clientId;

    @SerializedName("grant_type")
    public String grantType;

    @SerializedName("username")
    public String username;

    @SerializedName("password")
    public String password;

    @SerializedName("scope")
    public String scope;

    @Keep
    public static class CLoginDataBuilder {
        @Keep
        public String grantType = "password";
        @Keep
        public String scope = "basic email";
    }
}

/*
 * Holds the form fields for a refresh-token request, which Gson sends under snake_case keys; the
 * builder presets grantType "refresh_token" and scope "basic email" unless a caller overrides
 * them.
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
public class CRefreshTokenData {

    @SerializedName("client_id")
    public String clientId;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("grant_type")
    public String grantType;

    @SerializedName("scope")
    public String scope;

    @Keep
    public static class CRefreshTokenDataBuilder {
        @Keep
        public String grantType = "refresh_token";
        @Keep
        public String scope = "basic email";
    }
}

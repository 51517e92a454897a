/*
 * Token exchange body that trades the authorization code for tokens and sends the code verifier
 * that pairs with the challenge sent at login.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CTokenDataCorp(
    @field:SerializedName("client_id") var clientId: String,
    @field:SerializedName("grant_type") var grantType: String,
    @field:SerializedName("code") var code: String,
    @field:SerializedName("code_verifier") var codeVerifier: String,
    @field:SerializedName("scope") var scope: String,
    @field:SerializedName("redirect_uri") var redirectUri: String
)

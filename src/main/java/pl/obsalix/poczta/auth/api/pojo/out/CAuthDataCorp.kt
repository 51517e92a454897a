/*
 * Login body for a corporate account. Unlike CAuthData, it sends username instead of email, has no
 * crc, captcha or device fields, and leaves method, grant type, response type and scope for the
 * caller to set as mutable properties.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CAuthDataCorp(
    @field:SerializedName("client_id") var clientId: String,
    @field:SerializedName("code_challenge_method") var codeChallengeMethod: String,
    @field:SerializedName("code_challenge") var codeChallenge: String,
    @field:SerializedName("grant_type") var grantType: String,
    @field:SerializedName("response_type") var responseType: String,
    @field:SerializedName("username") var username: String,
    @field:SerializedName("password") var password: String,
    @field:SerializedName("scope") var scope: String,
    @field:SerializedName("redirect_uri") var redirectUri: String
)

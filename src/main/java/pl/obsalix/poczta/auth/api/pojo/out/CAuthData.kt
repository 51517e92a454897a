/*
 * Builds the form body for a password login that carries a PKCE code challenge. Only the public
 * constructor can be called from outside, and it fills the four protocol constants, so callers
 * supply just the client, account, redirect and captcha values. Gson writes each field under its
 * SerializedName key.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CAuthData private constructor(
    @field:SerializedName("client_id") private val clientId: String,
    @field:SerializedName("code_challenge_method") private val codeChallengeMethod: String,
    @field:SerializedName("code_challenge") private val codeChallenge: String,
    @field:SerializedName("grant_type") private val grantType: String,
    @field:SerializedName("response_type") private val responseType: String,
    @field:SerializedName("email") private val email: String,
    @field:SerializedName("password") private val password: String,
    @field:SerializedName("scope") private val scope: String,
    @field:SerializedName("redirect_uri") private val redirectUri: String,
    @field:SerializedName("crc") private val crc: String,
    @field:SerializedName("failedLogginAttempt") private val failedLoginAttempt: String,
    @field:SerializedName("device_uid") private val deviceUUID: String?,
    @field:SerializedName("captcha[id]") private val captchaId: String?,
    @field:SerializedName("captcha[input]") private val captchaInput: String?,
) {
    // Challenge method, grant type, response type and scope are fixed values
    constructor(
        clientId: String,
        codeChallenge: String,
        email: String,
        password: String,
        redirectUri: String,
        crc: String,
        failedLoginAttempt: String,
        deviceUUID: String?,
        captchaId: String?,
        captchaInput: String?,
    ) : this(
        clientId,
        "S256",
        codeChallenge,
        "password",
        "code",
        email,
        password,
        "email basic login permanent",
        redirectUri,
        crc,
        failedLoginAttempt,
        deviceUUID,
        captchaId,
        captchaInput
    )
}

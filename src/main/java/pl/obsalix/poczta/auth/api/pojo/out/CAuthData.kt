package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * Only the secondary constructor is public, so code_challenge_method is always S256, grant_type
 * "password", response_type "code" and scope fixed. Callers must pass codeChallenge already
 * derived with S256. deviceUUID and both captcha fields are nullable for logins that lack them.
 */
data class CAuthData private constructor(
    @field:b_2("client_id") private val clientId: String,
    @field:b_2("code_challenge_method") private val codeChallengeMethod: String,
    @field:b_2("code_challenge") private val codeChallenge: String,
    @field:b_2("grant_type") private val grantType: String,
    @field:b_2("response_type") private val responseType: String,
    @field:b_2("email") private val email: String,
    @field:b_2("password") private val password: String,
    @field:b_2("scope") private val scope: String,
    @field:b_2("redirect_uri") private val redirectUri: String,
    @field:b_2("crc") private val crc: String,
    @field:b_2("failedLogginAttempt") private val failedLoginAttempt: String,
    @field:b_2("device_uid") private val deviceUUID: String?,
    @field:b_2("captcha[id]") private val captchaId: String?,
    @field:b_2("captcha[input]") private val captchaInput: String?,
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

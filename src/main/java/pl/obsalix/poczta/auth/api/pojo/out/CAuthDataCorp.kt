package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * Unlike CAuthData, nothing is fixed: the caller supplies method, grant and scope, and sends
 * username instead of email.
 */
data class CAuthDataCorp(
    @field:b_2("client_id") var clientId: String,
    @field:b_2("code_challenge_method") var codeChallengeMethod: String,
    @field:b_2("code_challenge") var codeChallenge: String,
    @field:b_2("grant_type") var grantType: String,
    @field:b_2("response_type") var responseType: String,
    @field:b_2("username") var username: String,
    @field:b_2("password") var password: String,
    @field:b_2("scope") var scope: String,
    @field:b_2("redirect_uri") var redirectUri: String
)

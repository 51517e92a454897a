package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * codeVerifier must match the earlier code_challenge, and redirectUri the earlier one.
 */
data class CTokenDataCorp(
    @field:b_2("client_id") var clientId: String,
    @field:b_2("grant_type") var grantType: String,
    @field:b_2("code") var code: String,
    @field:b_2("code_verifier") var codeVerifier: String,
    @field:b_2("scope") var scope: String,
    @field:b_2("redirect_uri") var redirectUri: String
)

package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * The caller sets grantType and scope; nothing here fixes them.
 */
data class CRefreshDataCorp(
    @field:b_2("client_id") var clientId: String,
    @field:b_2("refresh_token") var refreshToken: String,
    @field:b_2("grant_type") var grantType: String,
    @field:b_2("scope") var scope: String
)

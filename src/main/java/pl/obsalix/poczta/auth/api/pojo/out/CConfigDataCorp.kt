package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * Carries client_id only, with no secret, unlike CConfigData.
 */
data class CConfigDataCorp(
    @field:b_2("client_id") var clientId: String
)

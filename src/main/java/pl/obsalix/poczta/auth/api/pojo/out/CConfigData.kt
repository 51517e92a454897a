package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * Pairs client_id with client_secret; CConfigDataCorp sends client_id alone.
 */
data class CConfigData(
    @field:b_2("client_id") val clientId: String,
    @field:b_2("client_secret") val clientSecret: String
)

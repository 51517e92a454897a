package pl.obsalix.poczta.model.account

import mb.b_2

/**
 * Mutable, and all fields default to null, so absent keys leave them unset.
 */
data class InitData(
    @b_2("sid") var sid: String? = null,
    @b_2("token") var token: String? = null,
    @b_2("acnToken") var acnToken: String? = null,
    @b_2("arnToken") var arnToken: String? = null
)

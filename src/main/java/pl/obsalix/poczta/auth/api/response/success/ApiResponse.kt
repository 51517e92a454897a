package pl.obsalix.poczta.auth.api.response.success

import mb.b_2

/**
 * Generic envelope whose only field carries the payload of type T.
 */
data class ApiResponse<T>(
    @b_2("data")
    val data: T
)

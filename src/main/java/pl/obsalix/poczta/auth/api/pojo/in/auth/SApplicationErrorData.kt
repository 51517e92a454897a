package pl.obsalix.poczta.auth.api.pojo.`in`.auth

import mb.b_2
import tg.ErrorResponse

/**
 * Only the error text becomes the message; errorCode is not part of it.
 */
data class SApplicationErrorData(
    @field:b_2("error") private val error: String,
    @field:b_2("error_code") private val errorCode: Int
) : ErrorResponse {
    override val errorMessage: String get() = error
}

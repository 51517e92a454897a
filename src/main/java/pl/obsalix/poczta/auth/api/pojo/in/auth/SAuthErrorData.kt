package pl.obsalix.poczta.auth.api.pojo.`in`.auth

import mb.b_2
import tg.ErrorResponse

data class SAuthErrorData(
    @field:b_2("error") var error: String,
    @field:b_2("error_code") var errorCode: Int = 0,
    @field:b_2("error_description") var errorDescription: String
) : ErrorResponse {
    /**
     * The message comes from errorDescription; error and errorCode are not used here.
     */
    override val errorMessage: String get() = errorDescription
}

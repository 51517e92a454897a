/*
 * Holds an error body with Gson field keys and returns its error string as the ErrorResponse
 * message.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`.auth

import com.google.gson.annotations.SerializedName
import tg.ErrorResponse

data class SApplicationErrorData(
    @field:SerializedName("error") private val error: String,
    @field:SerializedName("error_code") private val errorCode: Int
) : ErrorResponse {
    override val errorMessage: String get() = error
}

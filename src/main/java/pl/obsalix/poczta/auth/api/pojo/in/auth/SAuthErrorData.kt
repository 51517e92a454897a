/*
 * Holds an error body with error, code and description fields; errorMessage returns the
 * description, not the short error string.
 */
package pl.obsalix.poczta.auth.api.pojo.`in`.auth

import com.google.gson.annotations.SerializedName
import tg.ErrorResponse

data class SAuthErrorData(
    @field:SerializedName("error") var error: String,
    @field:SerializedName("error_code") var errorCode: Int = 0,
    @field:SerializedName("error_description") var errorDescription: String
) : ErrorResponse {
    override val errorMessage: String get() = errorDescription
}

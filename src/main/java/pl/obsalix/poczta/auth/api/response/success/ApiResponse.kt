/*
 * Wraps any response body whose payload sits under a JSON "data" key.
 */
package pl.obsalix.poczta.auth.api.response.success

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("data")
    val data: T
)

/*
 * Pairs a captcha id with the typed input for sending.
 */
package pl.obsalix.poczta.auth.api.pojo.out

import com.google.gson.annotations.SerializedName

data class CCaptchaData(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("input") val input: String
)

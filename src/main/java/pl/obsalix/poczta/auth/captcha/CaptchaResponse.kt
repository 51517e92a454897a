/*
 * Holds a captcha challenge read from JSON, with the image address under the "url" key and every
 * field nullable.
 */
package pl.obsalix.poczta.auth.captcha

import com.google.gson.annotations.SerializedName

data class CaptchaResponse(
    @SerializedName("uid") val uid: String? = null,
    @SerializedName("url") val imageUrl: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("question") val question: String? = null
)

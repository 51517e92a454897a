package pl.obsalix.poczta.auth.captcha

import mb.b_2

/**
 * Every field is nullable with a null default, so a partial captcha payload still builds an
 * instance.
 */
data class CaptchaResponse(
    @b_2("uid") val uid: String? = null,
    @b_2("url") val imageUrl: String? = null,
    @b_2("type") val type: String? = null,
    @b_2("question") val question: String? = null
)

package pl.obsalix.poczta.auth.api.pojo.out

import mb.b_2

/**
 * The same pair that CAuthData sends flat as captcha[id] and captcha[input].
 */
data class CCaptchaData(
    @field:b_2("id") val id: String,
    @field:b_2("input") val input: String
)

package app.account

import android.support.v4.media.session.b_2
import pl.obsalix.poczta.auth.api.pojo.out.CCaptchaData

/**
 * A login with e-mail and password (and the captcha answer, when one was asked).
 */
class EmptyLoginRequest(
    private val email: String,
    private val password: String,
    private val captcha: CCaptchaData?
) : b_2() {
    override fun loginEmail(): String = email
    override fun password(): String = password
    override fun captcha(): CCaptchaData? = captcha
}

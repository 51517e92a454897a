package loginrequest

import android.support.v4.media.session.b_2
import pl.obsalix.poczta.auth.api.pojo.out.CCaptchaData

/**
 * A login typed without its domain, when the config allows a single one: the address is the
 * login at that domain.
 */
class LoginRequest(
    private val user: String,
    private val domain: String,
    private val password: String,
    private val captcha: CCaptchaData?
) : b_2() {
    override fun loginEmail(): String = "$user@$domain"
    override fun password(): String = password
    override fun captcha(): CCaptchaData? = captcha
}

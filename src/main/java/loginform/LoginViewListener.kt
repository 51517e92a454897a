package loginform

import android.support.v4.media.session.b_2

/**
 * The login form's host: a login to run once the form validated, and the registration link.
 */
interface LoginViewListener {
    fun onLogin(loginData: b_2)

    fun onRegister()
}

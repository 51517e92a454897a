package app.account

import android.support.v4.media.session.b_2

/**
 * No stored credentials: nothing to log in with.
 */
class NoLoginRequest : b_2() {
    override fun loginEmail(): String = ""
    override fun hasLogin(): Boolean = false
}

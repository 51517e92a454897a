package android.support.v4.media.session

import app.text.TrafficContext
import pl.obsalix.poczta.auth.api.pojo.out.CCaptchaData
import speech.ViewType

/**
 * The app's login credentials: a stored account with tokens, a login with a password, or none.
 */
abstract class b_2 {
    abstract fun loginEmail(): String

    open fun password(): String = ""

    open fun captcha(): CCaptchaData? = null

    open fun hasLogin(): Boolean = loginEmail().isNotEmpty()

    val login: String get() = loginEmail()

    /** The login prefilled in the login form. */
    open fun prefilledLogin(): String = loginEmail()

    companion object {
        /** The screen part of a voice assistant event: the folder's name on a list, else the view. */
        @JvmStatic
        fun screenName(context: TrafficContext): String =
            if (context.scope == ViewType.LIST && context.folderName != null) context.folderName
            else context.scope.name.lowercase()
    }
}

package android.support.v4.media.session

import app.text.TrafficContext
import pl.obsalix.poczta.auth.api.pojo.out.CCaptchaData
import speech.ViewType

/**
 * The app's login credentials: a stored account with tokens, a login with a password, or none.
 * n() is the login (e-mail), p() the password, k() the captcha answer, b() whether they can log in.
 */
abstract class b_2 {
    abstract fun n(): String

    open fun p(): String = ""

    open fun k(): CCaptchaData? = null

    open fun b(): Boolean = n().isNotEmpty()

    val login: String get() = n()

    /** The login prefilled in the login form. */
    open fun q(): String = n()

    companion object {
        /** The screen part of a voice assistant event: the folder's name on a list, else the view. */
        @JvmStatic
        fun m(context: TrafficContext): String =
            if (context.scope == ViewType.LIST && context.folderName != null) context.folderName
            else context.scope.name.lowercase()
    }
}

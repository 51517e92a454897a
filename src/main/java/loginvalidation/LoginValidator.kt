package loginvalidation

import android.content.Context
import pl.obsalix.poczta_next.R

/**
 * Checks the login typed when the config allows a single domain (the domain is shown after the
 * field, so only the part before '@' is typed).
 */
class LoginValidator(val kind: Int) {

    /** The message to show, or null when the login is fine. */
    fun validateLogin(context: Context, login: String): String? = when {
        login.isEmpty() -> context.getString(R.string.emailValidatorEmpty)
        login.contains('@') || login.any { it.isWhitespace() } -> context.getString(R.string.emailMalformed)
        else -> null
    }
}

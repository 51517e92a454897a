package validators

import android.content.Context
import pl.obsalix.poczta_next.R

/**
 * Checks the password of the login form.
 */
class PasswordValidator(val kind: Int) {

    /** The message to show, or null when a password was typed. */
    fun validate(context: Context, password: String): String? =
        if (password.isEmpty()) context.getString(R.string.passwordValidatorEmpty) else null
}

package captcha

import android.content.Context
import pl.obsalix.poczta_next.R

/**
 * Checks the captcha answer of the login form.
 */
class CaptchaValidator(val kind: Int) {

    /** The message to show, or null when an answer was typed. */
    fun validate(context: Context, captcha: String): String? =
        if (captcha.isEmpty()) context.getString(R.string.captchaValidatorEmpty) else null
}

// TEMP-PLACEHOLDER
package app.dispatch2

import android.widget.EditText
import android.widget.ImageView
import pl.obsalix.poczta.view.PocztaTextView

/**
 * Placeholder of the shared glue class app/dispatch2/ListenerAdapter (src/pending): only its kind-23
 * view holder, which ValidablePasswordEditText uses (primary = the password input, secondary = the
 * show-password toggle).
 */
class ListenerAdapter(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) {
    constructor(
        ivPocztaHpLoginIcon: ImageView,
        tvAdditionalLoginInfo: PocztaTextView,
        etPocztaHpUsername: EditText,
        loginAdditionalStyledText: PocztaTextView,
        tvPocztaHpLoginLine: PocztaTextView,
        registrationStyledText: PocztaTextView
    ) : this(23, etPocztaHpUsername, tvPocztaHpLoginLine)
}

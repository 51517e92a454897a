package validable

import android.view.View
import pl.obsalix.poczta.view.ValidableEditText

/**
 * When the e-mail field loses the focus with a login typed without '@', the default domain is
 * added to it ("jan" becomes "jan@domain").
 */
class EmailFocusListener(val field: ValidableEditText, val defaultDomain: String) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val login = field.text.trim()
        if (!hasFocus && login.isNotEmpty() && !login.contains('@') && defaultDomain.isNotEmpty()) {
            field.setText("$login@$defaultDomain")
        }
    }
}

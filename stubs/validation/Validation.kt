/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package validation

import android.content.Context
import android.widget.Toast

interface MessageHandler {
    fun onMessage(s: String)
}

object ErrorToast {
    @JvmStatic
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}

/* Stand-in for a minified insets holder (AndroidX's insets-padding helper). */
package app.ui2

import android.graphics.Rect
import android.view.View

class InsetsHost(val view: View) {
    val rect = Rect()
    val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    companion object {
        @JvmStatic
        fun applyInsets(host: InsetsHost, left: Int, top: Int, right: Int, bottom: Int) {
            host.view.setPadding(left, top, right, bottom)
        }
    }
}

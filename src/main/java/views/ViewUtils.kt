package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

/**
 * View helpers of the app's custom views.
 */
object ViewUtils {

    /** The child with the given id anywhere under rootView, or null. */
    @JvmStatic
    fun findChildViewById(rootView: View, id: Int): View? = ViewBindings.findChildViewById(rootView, id)

    /**
     * Pads the view by the window insets of the given types (a WindowInsetsCompat.Type mask,
     * e.g. 0x10 system gestures), so its content stays clear of them; the insets are passed on.
     */
    @JvmStatic
    fun applyInsets(view: View, typeMask: Int) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(typeMask)
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }
    }
}

// TEMP-PLACEHOLDER
package app.rating

import androidx.fragment.app.DialogFragment

/** Placeholder (main group) with the members the web group's code calls. */
class RateAppDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun shouldShowRating(): Boolean = false
    }
}

/*
 * Handles a tap on one option of the accessibility dialog, choosing what to do by the mode it was
 * created with. Modes 0 and 1 store the contrast preference, then dismiss the dialog and ask the
 * MainActivity host to reapply settings, but only when the value changes. The other modes pass a
 * text scale to the dialog's setFontSize, which follows the same rule.
 */
package accessibility

import android.view.View
import app.main2.MainActivity
import app.textscale.TextScale
import pl.obsalix.poczta.auth.pref.AppPreferences

class AccessibilityClickListener(
    val dialog: AccessibilityDialog,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {

        // 0 and 1 switch the contrast on and off, the other modes pick a font size
        when(mode) {
            0 -> {
                // Tapping the option that is already active does nothing and leaves the dialog
                // open.
                if(!AppPreferences.accessibilityEnabled) {
                    AppPreferences.accessibilityEnabled = true
                    this.dialog.dismiss()
                    (dialog.requireActivity() as MainActivity).applyAccessibilitySettings()
                }
            }
            1 -> {
                if(AppPreferences.accessibilityEnabled) {
                    AppPreferences.accessibilityEnabled = false
                    this.dialog.dismiss()
                    (dialog.requireActivity() as MainActivity).applyAccessibilitySettings()
                }
            }
            2 -> {
                this.dialog.setFontSize(TextScale.DEFAULT)
            }
            3 -> {
                this.dialog.setFontSize(TextScale.BIG)
            }
            else -> {
                // Any mode not handled above, including 4 and any negative value, selects the
                // largest scale.
                this.dialog.setFontSize(TextScale.VERY_BIG)
            }
        }
    }
}

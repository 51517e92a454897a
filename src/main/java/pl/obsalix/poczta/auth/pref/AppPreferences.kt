package pl.obsalix.poczta.auth.pref

import android.util.TypedValue
import android.widget.TextView
import app.textscale.TextScale
import x4.b_2
import y4.a_2

object AppPreferences : b_2() {
    override fun a() = "AppPreferences"

    private var prefAccessibilityEnabled: Boolean by a5.b_2("accessibilityEnabled", 0)
    private var prefFontSize: TextScale by a_2(TextScale::class, TextScale.DEFAULT)
    var prefIsLoginAppState: Boolean by a5.b_2("prefIsLoginAppState", 0)
    var afterAccessibilityPrefChange: Boolean by a5.b_2("afterAccessibilityPrefChange", 0)

    // Stays true until the accessibility or font size setting is changed
    var accessibilitySettingsUnchanged = true

    var serviceErrorTimestamp: Long by a5.b_2("serviceErrorTimestamp", 1)

    var accessibilityEnabled: Boolean
        get() = prefAccessibilityEnabled
        set(value) {
            // Any write, even of the same value, marks the settings as changed.
            prefAccessibilityEnabled = value
            accessibilitySettingsUnchanged = false
        }

    var fontSize: TextScale
        get() = prefFontSize
        set(value) {
            prefFontSize = value
            accessibilitySettingsUnchanged = false
        }

    /**
     * The login and error screens have a dark background unless the high-contrast mode is on.
     */
    fun isDarkBackground(): Boolean = !accessibilityEnabled

    /**
     * Scales the view's current pixel size, so repeated calls compound: 20px at 1.5 gives 30px,
     * then 45px.
     */
    fun applyFontScale(view: TextView) {
        with(view) {
            setTextSize(
                /* unit = */ TypedValue.COMPLEX_UNIT_PX,
                /* size = */ textSize * fontSize.multiplier
            )
        }
    }
}

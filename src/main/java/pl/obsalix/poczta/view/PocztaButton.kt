/*
 * A button that passes itself to AppPreferences.applyFontScale once on construction, except when
 * drawn in edit mode such as a layout preview.
 */
package pl.obsalix.poczta.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

import pl.obsalix.poczta.auth.pref.AppPreferences

class PocztaButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs, 0) {
    init {
        if (!isInEditMode) {
            AppPreferences.applyFontScale(this)
        }
    }
}

/*
 * A text view that hands itself to AppPreferences.applyFontScale at construction, unless
 * isInEditMode is true, as in the layout editor.
 */
package pl.obsalix.poczta.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import pl.obsalix.poczta.auth.pref.AppPreferences

class PocztaTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    init {
        if (!isInEditMode) AppPreferences.applyFontScale(this)
    }
}

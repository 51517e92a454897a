/*
 * Inflates the accessibility top bar into this constraint layout and fails fast if its
 * accessibilityButton child is missing; otherwise it attaches a MultiClickListener built with 5
 * and this view to that button, then applies insets to the bar.
 */
package pl.obsalix.poczta.accessibility

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.AccessibilityTopBarBinding
import listeners.MultiClickListener
import pl.obsalix.poczta_next.R
import views.ViewUtils

class AccessibilityView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, NO_FLAGS) {

    val binding: AccessibilityTopBarBinding

    init {
        // The bar is inflated with attachToRoot false and added on the next line, so the inflated
        // root is the view searched for the button and given insets.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_accessibility_top_bar, this, false)
        addView(view)
        val accessibilityButton =
            ViewUtils.findChildViewById(view, R.id.accessibilityButton) as LinearLayout?
        if (accessibilityButton == null) {
            val missingId = view.resources.getResourceName(R.id.accessibilityButton)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        binding = AccessibilityTopBarBinding()
        accessibilityButton.setOnClickListener(MultiClickListener(5, this))
        ViewUtils.applyInsets(view, 0x10)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}

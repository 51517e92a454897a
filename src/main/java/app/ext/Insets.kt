package app.ext

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.insets.InsetSides

/**
 * Pads the view by the system bars on the sides asked for, on top of its own padding, so its
 * content stays clear of the bars in the edge-to-edge window.
 */
fun View.applyInsets(sides: InsetSides) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val bars: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            left,
            top + if (sides.top) bars.top else 0,
            right,
            bottom + if (sides.bottom) bars.bottom else 0
        )
        windowInsets
    }
    ViewCompat.requestApplyInsets(this)
}

fun applyInsetsPadding(view: View, top: Boolean, bottom: Boolean) {
    view.applyInsets(InsetSides(0, top, bottom))
}

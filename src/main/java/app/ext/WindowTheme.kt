package app.ext

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.core.view.WindowCompat
import pl.obsalix.poczta_next.R

/**
 * Applies the app theme and an edge-to-edge window with transparent system bars; the screens pad
 * themselves by the bars (applyInsets). Runs before the activity's super.onCreate.
 */
fun applyWindowTheme(activity: Activity, savedState: Bundle?) {
    activity.setTheme(R.style.AppTheme)
    val window = activity.window
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
    window.navigationBarColor = Color.TRANSPARENT
}

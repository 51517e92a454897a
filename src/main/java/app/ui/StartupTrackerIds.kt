package app.ui

import environment.Environment2
import java.util.concurrent.atomic.AtomicInteger

/**
 * Start-up helpers: the counter view ids are taken from (as View.generateViewId does), and
 * whether the device joins the "tech" push topic (test environment only).
 */
object StartupTrackerIds {
    @JvmField
    val viewIdCounter = AtomicInteger(1)

    @JvmStatic
    fun isEnabled(): Boolean = Environment2.current.type == 0
}

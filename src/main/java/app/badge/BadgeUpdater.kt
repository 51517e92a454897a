package app.badge

import android.content.Context

/**
 * The unread count on the launcher icon. Launchers read it from the notification's number, so
 * this only keeps the count.
 */
object BadgeUpdater {
    @JvmStatic
    var count: Int = 0
        private set

    @JvmStatic
    fun update(context: Context, unread: Int) {
        count = unread
    }
}

package app.badge

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The unread count on the launcher icon. Launchers read it from the notification's number, so
 * this keeps the count and clears the notifications when it drops to zero.
 */
object BadgeUpdater {
    @JvmStatic
    var count: Int = 0
        private set

    @JvmStatic
    fun update(context: Context, unread: Int) {
        count = unread
        if (unread <= 0) {
            NotificationManagerCompat.from(context).cancelAll()
        }
    }
}

// TEMP-PLACEHOLDER
package notify

import android.app.NotificationManager
import android.content.Context

/** Placeholder (lead) with the members the web group's code calls. */
class NotificationHelper(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()
}

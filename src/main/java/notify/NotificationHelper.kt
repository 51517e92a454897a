package notify

import android.app.NotificationManager
import android.content.Context

/** The system notification manager, as the bridge uses it. */
class NotificationHelper(context: Context) {
    val manager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun areNotificationsEnabled(): Boolean = manager.areNotificationsEnabled()
}

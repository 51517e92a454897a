package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlinx.serialization.json.contentOrNull
import mail.compose.ListItemData

/** Message helpers of the voice assistant. */
object MessageUtils {
    @JvmStatic
    fun cancelNotification(context: Context, id: Int) = NotificationManagerCompat.from(context).cancel(id)

    /** What a list prompt says about a message: its subject. */
    @JvmStatic
    fun formatInfo(item: ListItemData, context: Context): String =
        if (item.subject.isString) item.subject.contentOrNull ?: "" else ""
}

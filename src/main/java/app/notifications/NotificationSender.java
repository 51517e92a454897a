package app.notifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts notifications through the system's notification manager.
 */
public class NotificationSender {
    public final Context context;
    public final NotificationManager manager;

    public NotificationSender(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts a notification that asked for the side channel; on this platform it is posted directly. */
    public void enqueue(SideChannelTask task) {
        manager.notify(task.tag, task.id, task.notification);
    }
}

/*
 * Holds a notification with its package name and id until NotificationSender.enqueue posts it.
 */
package app.notifications;

import android.app.Notification;

/**
 * A notification to post later through {@link NotificationSender#enqueue}.
 */
public class SideChannelTask {
    public final String packageName;
    public final int id;
    /**
     * Always null, so enqueue posts the notification under its id alone, with no tag.
     */
    public final String tag = null;
    public final Notification notification;

    public SideChannelTask(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }
}

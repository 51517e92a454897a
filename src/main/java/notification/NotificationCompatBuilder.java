/*
 * Gathers a notification's parts in public fields and a platform Notification, then build copies
 * them into an AndroidX NotificationCompat.Builder for the channel given at construction. Of the
 * flags set with setFlag, build reads back only auto-cancel and only-alert-once. The small icon,
 * delete intent, lights, sound, vibration and timestamp also come from notification. Fill the
 * fields and actions before calling build, since it reads them at that moment.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Collects what a notification shows, then builds it with AndroidX's NotificationCompat.
 * The notification's flags, icon, sound, lights and vibration are set on {@link #notification}.
 */
public class NotificationCompatBuilder {
    /**
     * 5 * 1024 = 5120, compared against the sequence's length in characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public int number;
    public int color;
    public PendingIntent contentIntent;
    private Bitmap largeIcon;
    private NotificationStyle style;

    public NotificationCompatBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp defaults to the moment of creation, and build passes it on through
        // setWhen.
        notification.when = System.currentTimeMillis();
    }

    /** Text longer than 5 KB is cut, as the system would. */
    public static CharSequence prepareText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setFlag(int flag, boolean on) {
        // Example: with flags 0b0001, setFlag(0b0100, true) gives 0b0101, and setFlag(0b0001,
        // false) then gives 0b0100.
        notification.flags = on ? notification.flags | flag : notification.flags & ~flag;
    }

    public void setStyle(NotificationStyle style) {
        this.style = style;
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSubText(subText)
                .setNumber(number)
                .setColor(color)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setWhen(notification.when);
        // Sound and vibration are passed on only when they are set, so otherwise the builder keeps
        // its own defaults.
        if (notification.sound != null) {
            builder.setSound(notification.sound);
        }
        if (notification.vibrate != null) {
            builder.setVibrate(notification.vibrate);
        }
        // The style's own build turns its content into a BigTextStyle or an InboxStyle.
        if (style != null) {
            builder.setStyle(style.build());
        }
        // Actions are added in list order.
        for (NotificationAction action : actions) {
            builder.addAction(action.icon, action.title, action.intent);
        }
        return builder.build();
    }
}

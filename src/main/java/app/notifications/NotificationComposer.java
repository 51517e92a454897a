/*
 * Subclasses NotificationCompatBuilder with no added behaviour, so two-factor notifications are
 * built through a type of their own.
 */
package app.notifications;

import android.content.Context;

import notification.NotificationCompatBuilder;

/**
 * The builder of a two-factor notification.
 */
public class NotificationComposer extends NotificationCompatBuilder {
    public NotificationComposer(Context context, String channelId) {
        super(context, channelId);
    }
}

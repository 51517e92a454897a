/*
 * Registers the app's four notification channels, each with a localized name and an importance,
 * and reports whether a given channel may show notifications. Below Android O, where channels do
 * not exist, both methods return early: creation does nothing and every channel counts as enabled.
 * On O and up, createChannels must run first, or isChannelEnabled finds no channel and returns
 * false.
 */
package androidx.appcompat.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import pl.obsalix.poczta_next.R;

/**
 * The app's notification channels: new mail, offers, social and two-factor login.
 */
public final class a0_2 {
    public static final String CHANNEL_MAIL = "mail_default";
    public static final String CHANNEL_OFFERS = "mail_offers";
    public static final String CHANNEL_SOCIAL = "mail_social";
    public static final String CHANNEL_TWO_FA = "two_fa";

    private a0_2() {
    }

    /** Creates the four channels (Android O and up). */
    public static void createChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // High importance lets new-mail and two-factor notifications make a sound and appear as
        // heads-up; offers and social use default importance.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_MAIL, context.getString(R.string.channelMail), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_OFFERS, context.getString(R.string.channelOffers), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_SOCIAL, context.getString(R.string.channelSocial), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_TWO_FA, context.getString(R.string.channelTwoFA), NotificationManager.IMPORTANCE_HIGH));
    }

    /** Whether the channel exists and the user has not turned it off. */
    public static boolean isChannelEnabled(Context context, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel(id);
        // A channel the system does not know gives null and counts as disabled, as does one the
        // user turned off (importance none).
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}

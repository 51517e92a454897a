package androidx.appcompat.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import pl.obsalix.poczta_next.R;

/**
 * The app's notification channels: a new mail, b offers, c social, d two-factor login.
 */
public final class a0_2 {
    public static final String a = "mail_default";
    public static final String b = "mail_offers";
    public static final String c = "mail_social";
    public static final String d = "two_fa";

    private a0_2() {
    }

    /** Creates the four channels (Android O and up). */
    public static void m(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(a, context.getString(R.string.channelMail), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(b, context.getString(R.string.channelOffers), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(c, context.getString(R.string.channelSocial), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(d, context.getString(R.string.channelTwoFA), NotificationManager.IMPORTANCE_HIGH));
    }

    /** Whether the channel exists and the user has not turned it off. */
    public static boolean n(Context context, String id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel channel = context.getSystemService(NotificationManager.class).getNotificationChannel(id);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}

/*
 * Calls MailNotifier.clearNotifications for every broadcast it receives, ignoring the context and
 * the intent's action and extras.
 */
package pl.obsalix.poczta.fmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.messaging.MailNotifier;

public class ClearNotificationReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        MailNotifier.clearNotifications();
    }
}

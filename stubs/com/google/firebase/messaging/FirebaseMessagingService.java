/* Stand-in for Firebase Cloud Messaging's service base (FCM can't be had here). The push host
   delivers a message as an intent with the data in its extras ("from" is the sender); the service
   turns it into a RemoteMessage for onMessageReceived, or a "token" extra into the client's new
   token and onNewToken. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.containsKey("token")) {
            FirebaseMessaging.token = extras.getString("token");
            onNewToken(extras.getString("token"));
        } else if (extras != null) {
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!"from".equals(key)) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, null));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, SendException error) {
    }
}

/* Stand-in for Firebase Cloud Messaging's message (FCM can't be had here): what a test or a run
   hands to the messaging service as the push host would. */
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String from, Map<String, String> data, Uri imageUrl) {
        this.from = from;
        this.data = new HashMap<>(data);
        this.notification = imageUrl == null ? null : new Notification(imageUrl);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final Uri imageUrl;

        Notification(Uri imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }
    }
}

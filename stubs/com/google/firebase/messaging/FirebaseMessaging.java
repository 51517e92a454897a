/* Stand-in for Firebase Cloud Messaging (a push service that can't be had here). The token is set
   by whoever plays the push service (a test or a run); without one the token task fails. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /** A static the topic-subscription callback reads and does not use (here the instance). */
    public static final FirebaseMessaging l = INSTANCE;
    private boolean autoInitEnabled;
    public static String token;

    /** The executor token requests run on (here the calling thread). */
    public final Executor f = Runnable::run;
    /** The topic subscriber (app.settings.SubscriptionScheduler), ready at once. */
    public final Task<Object> h;
    /** Topics subscribed to. */
    public final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
        TaskCompletionSource<Object> subscriber = new TaskCompletionSource<>();
        subscriber.setResult(new app.settings.SubscriptionScheduler(this));
        h = subscriber.getTask();
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** getInstance under its short name. */
    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    /** The registration token; fails while no push service has set one. */
    public String blockingGetToken() throws IOException {
        if (token == null) throw new IOException("SERVICE_NOT_AVAILABLE");
        return token;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}

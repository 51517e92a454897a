/*
 * Runnable that carries one received HMS message to the worker thread. When a push listener is
 * registered, it builds a PushMessage from the sender and the data map and passes it to the
 * listener; when none is registered, the message is dropped.
 */
package pl.obsalix.msb.messaging.hms;

import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

import lib.mobile.client.push.PushListener;
import lib.mobile.services.messaging.PushMessage;
import lib.mobile.services.messaging.PushMessaging;

public final class MessageReceivedTask implements Runnable {

    public final RemoteMessage message;

    public MessageReceivedTask(RemoteMessage message) {
        this.message = message;
    }

    @Override
    public final void run() {
        PushMessaging messaging = PushMessaging.INSTANCE;
        PushListener listener = PushMessaging.listener;
        if (listener != null) {
            RemoteMessage message = this.message;
            String from = message.getFrom();
            Map<String, String> dataOfMap = message.getDataOfMap();
            // The third PushMessage argument is always null on this path.
            listener.onMessage(new PushMessage(from, dataOfMap, null));
        }
    }

}

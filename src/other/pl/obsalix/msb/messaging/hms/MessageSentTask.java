/*
 * Holds the id of a message that HMS reports as sent, so the report can be handled on the
 * messaging service's single worker thread instead of the callback thread.
 */
package pl.obsalix.msb.messaging.hms;

import lib.mobile.client.push.PushListener;
import lib.mobile.services.messaging.PushMessaging;

public final class MessageSentTask implements Runnable {

    public final String msgId;

    public MessageSentTask(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public final void run() {
        PushMessaging messaging = PushMessaging.INSTANCE;
        PushListener listener = PushMessaging.listener;
        if (listener != null) {
            // sent-message callbacks are not passed on to the listener
        }
    }

}

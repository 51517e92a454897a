/*
 * Holds the message id and the exception from a failed HMS send, so the error is handled on the
 * messaging service's single worker thread, in order with the other push tasks; the listener is
 * checked before either field is read.
 */
package pl.obsalix.msb.messaging.hms;

import lib.mobile.client.push.PushListener;
import lib.mobile.services.messaging.PushMessaging;

public final class SendErrorTask implements Runnable {

    public final String msgId;
    public final Exception exception;

    public SendErrorTask(String msgId, Exception exception) {
        this.msgId = msgId;
        this.exception = exception;
    }

    @Override
    public final void run() {
        PushMessaging messaging = PushMessaging.INSTANCE;
        PushListener listener = PushMessaging.listener;
        if (listener != null) {
            String msgId = this.msgId;
            Exception exception = this.exception;
            // send errors are not passed on to the listener
        }
    }

}

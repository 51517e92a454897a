/*
 * A single shared Runnable that the HMS messaging service queues when the push service reports
 * deleted messages; it has no fields, so one instance serves every such report.
 */
package pl.obsalix.msb.messaging.hms;

import lib.mobile.client.push.PushListener;
import lib.mobile.services.messaging.PushMessaging;

public final class DeletedMessagesTask implements Runnable {

    public static final DeletedMessagesTask INSTANCE = new DeletedMessagesTask();

    @Override
    public final void run() {
        PushMessaging messaging = PushMessaging.INSTANCE;
        PushListener listener = PushMessaging.listener;
    }

}

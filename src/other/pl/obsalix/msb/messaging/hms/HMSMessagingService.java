/*
 * Receives HMS push callbacks and moves each one onto a background thread, wrapping the callback's
 * arguments in a small task object. The pool has a single thread, so tasks run one at a time in
 * arrival order and never overlap.
 */
package pl.obsalix.msb.messaging.hms;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HMSMessagingService extends HmsMessageService {

    public final ThreadPoolExecutor executor;

    public HMSMessagingService() {
        // One core and one maximum thread with an unbounded LinkedBlockingQueue means execute
        // queues work instead of rejecting it while the pool is running, and queued tasks run
        // first in, first out.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets the only thread exit after 60 idle seconds, so no thread is kept while the service
        // is quiet; the next execute starts a new one.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        executor.execute(DeletedMessagesTask.INSTANCE);
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already queued finish, but any execute after it is rejected with the
        // default RejectedExecutionException.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        executor.execute(new MessageReceivedTask(message));
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        executor.execute(new MessageSentTask(msgId));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        executor.execute(new NewTokenTask(token));
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        executor.execute(new SendErrorTask(msgId, exception));
    }


}

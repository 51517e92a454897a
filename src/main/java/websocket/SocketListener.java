/*
 * Adapts OkHttp's socket callbacks to the client's single-thread executor. Each callback wraps its
 * arguments in a task and queues it, so events run one at a time, in arrival order, off OkHttp's
 * own thread. Closing and closed both go through SocketCloseTask, which disconnects. Failure, text
 * messages, binary messages and opening each get their own task. Because disconnect clears the
 * executor's queue, events queued behind a close are dropped.
 */
package websocket;

import androidx.appcompat.app.r;
import androidx.lifecycle.l0_2;

import com.google.firebase.crashlytics.internal.common.g_2;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public final class SocketListener extends WebSocketListener {

    public final WebSocketClient owner;

    public SocketListener(WebSocketClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        SocketCloseTask task = new SocketCloseTask(this, code, reason, 1);
        owner.executor.execute(task);
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        SocketCloseTask task = new SocketCloseTask(this, code, reason, 0);
        owner.executor.execute(task);
    }

    @Override
    public final void onFailure(WebSocket webSocket, final Throwable t, Response response) {
        g_2 task = new g_2(this, t, response, 7);
        owner.executor.execute(task);
    }

    @Override
    public final void onMessage(WebSocket webSocket, final String text) {
        r task = new r(24, this, text);
        owner.executor.execute(task);
    }

    @Override
    public final void onMessage(WebSocket webSocket, final ByteString bytes) {
        // The binary message task is built from the bytes alone, without this listener.
        l0_2 task = new l0_2(19, bytes);
        owner.executor.execute(task);
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        l0_2 task = new l0_2(18, this);
        owner.executor.execute(task);
    }
}

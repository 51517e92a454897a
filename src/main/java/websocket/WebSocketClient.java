/*
 * Client for a socket that carries TrafficMessage objects, running setup and socket events on one
 * worker thread. The constructor queues a setup task first. connect opens a connection only when
 * none exists. send stamps the setup parameters and session id onto messages before writing them,
 * and disconnect closes the socket and drops queued work. The connected flag turns true only after
 * a persistent message is written, and false again on disconnect.
 */
package websocket;

import android.content.Context;

import androidx.appcompat.app.r;

import app.util.AppUtils;

import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import pl.obsalix.iwamobilesdk.traffic.datatype.send.LoadData;
import pl.obsalix.iwamobilesdk.traffic.datatype.send.PageData;
import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams;
import pl.obsalix.iwamobilesdk.traffic.datatype.send.SharedData;

import traffic.data.KeyValuePair;
import traffic.data.SetupBase;
import traffic.message.TrafficMessage;

import wsclient.SocketConnection;

public final class WebSocketClient {

    public final Context context;
    public final LoadData loadData;
    public final LinkedBlockingQueue pending = new LinkedBlockingQueue<>();
    public final ThreadPoolExecutor executor;
    public SocketConnection socket;
    public boolean connected = false;
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
    public SetupParams setupParams;
    public PageData pageData;
    public String sessionId;
    public String currentPage;

    public WebSocketClient(final KeyValuePair setupPair, Context context, LoadData loadData) {
        // One core and one maximum thread with queue as the work queue, so tasks run strictly in
        // submission order. Clearing queue discards the tasks that have not yet started.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.context = context;
        this.loadData = loadData;
        r task = new r(23, this, setupPair);
        this.executor.execute(task);
    }

    public final void connect() {
        if (this.socket == null) {
            final SocketListener listener = new SocketListener(this);
            this.socket = new SocketConnection(listener);
        }
    }


    public final void disconnect() {
        SocketConnection socket = this.socket;
        if (socket != null) {
            AppUtils.debugLog("disconnect");
            WebSocket webSocket = socket.webSocket;
            // Sends the normal closure code 1000, then stops the ping timer and cancels the socket
            // outright rather than waiting for the close handshake.
            webSocket.close(1000, "ENDED BY CLIENT");
            AppUtils.debugLog("destroy");
            Timer pingTimer = socket.pingTimer;
            if (pingTimer != null) {
                pingTimer.cancel();
                socket.pingTimer = null;
            }
            webSocket.cancel();
            this.socket = null;
        }
        this.connected = false;
        // Clears the executor's pending tasks, including socket events queued after the close.
        this.queue.clear();
    }


    public final boolean send(final TrafficMessage trafficObject) {
        if (trafficObject instanceof SetupBase) {
            ((SetupBase) trafficObject).setSetupParams(this.setupParams);
        }

        if (trafficObject instanceof SharedData) {
            ((SharedData) trafficObject).setPageViewId(this.sessionId);
        }
        // With no connection the message is not sent and false is returned; nothing is kept for a
        // later attempt.
        final boolean isSent = this.socket != null && this.socket.send(trafficObject);
        if (isSent && trafficObject.isPersistent()) {
            this.connected = true;
        }
        return isSent;
    }
}

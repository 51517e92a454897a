package wsclient;

import environment.Environment2;

import java.util.Timer;
import java.util.TimerTask;

import json.JsonHolder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import pl.obsalix.iwamobilesdk.traffic.datatype.send.AliveData;

import traffic.message.TrafficMessage;

import websocket.SocketListener;
import websocket.WebSocketClient;

/**
 * One web socket to the IWA traffic server at the environment's address, its callbacks going to
 * the listener, and the timer that sends ALIVE through the listener's client while it lasts.
 */
public final class SocketConnection {

    /** How often ALIVE is sent, in milliseconds. */
    public static final long ALIVE_PERIOD = 30_000L;

    private static final OkHttpClient HTTP = new OkHttpClient();

    public final WebSocket webSocket;
    public Timer pingTimer;

    public SocketConnection(final SocketListener listener) {
        Request request = new Request.Builder().url(Environment2.getCurrent().getIwaUrl()).build();
        this.webSocket = HTTP.newWebSocket(request, listener);
        final WebSocketClient client = listener.owner;
        this.pingTimer = new Timer("iwa-alive", true);
        this.pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                client.executor.execute(() -> client.send(new AliveData()));
            }
        }, ALIVE_PERIOD, ALIVE_PERIOD);
    }

    /** The message as JSON; false when the socket is closing or gone. */
    public boolean send(final TrafficMessage message) {
        return webSocket.send(JsonHolder.gson.toJson(message));
    }
}

package androidx.lifecycle;

import app.analytics.AnalyticsTracker;
import app.util.AppUtils;
import okio.ByteString;
import traffic.message.TrafficMessage;
import websocket.SocketListener;
import websocket.WebSocketClient;

/**
 * Work run with one argument; kind 20 (on the UI thread) = the settings page's hitGemius: a
 * Gemius screen hit through AnalyticsTracker; 18 = the IWA socket opened: LOAD, the current page
 * view and what waited for the connection go out; 19 = bytes from the IWA socket, only logged.
 */
public final class l0_2 implements Runnable {
    public final int kind;
    public final Object target;

    public l0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((AnalyticsTracker) target).sendScreenView();
                break;
            case 18: {
                AppUtils.debugLog("ws:onOpen");
                WebSocketClient client = ((SocketListener) target).owner;
                client.send(client.loadData);
                if (client.pageData != null) {
                    client.send(client.pageData);
                }
                for (Object message; (message = client.pending.poll()) != null; ) {
                    client.send((TrafficMessage) message);
                }
                break;
            }
            case 19:
                AppUtils.debugLog("ws:onMessage bytes: " + ((ByteString) target).hex());
                break;
            default:
                throw new IllegalArgumentException("unknown task " + kind);
        }
    }
}

/*
 * Runs on the client's executor for both close callbacks of the socket: kind 0 handles closing,
 * and any other kind handles closed. Each logs the code and reason and then disconnects the owning
 * client, so teardown starts as soon as the peer begins closing.
 */
package websocket;

import app.util.AppUtils;

public final class SocketCloseTask implements Runnable {

    public final int kind;
    public final SocketListener client;
    public final int code;
    public final String reason;

    public SocketCloseTask(SocketListener client, int code, String reason, int kind) {
        this.kind = kind;
        this.client = client;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AppUtils.debugLog("ws:onClosing: " + this.code + " / " + this.reason);
                this.client.owner.disconnect();
                break;
            default:
                AppUtils.debugLog("ws:onClosed: " + this.code + " / " + this.reason);
                this.client.owner.disconnect();
        }
    }
}

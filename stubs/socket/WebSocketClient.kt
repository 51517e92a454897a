/* Stand-in for the IWA traffic web socket client as crashlytics g_2 case 7 names it (the real one, websocket/, waits in src/pending): its listener's onClosed. */
package socket

abstract class WebSocketClient {
    abstract val listener: Listener

    interface Listener {
        fun onClosed()
    }
}

// Stand-in for the IWA traffic server, which can't be reached here: a web socket server on loopback
// (Java-WebSocket). It keeps every message it gets (JSON objects, in arrival order, and by
// connection) for the runs that read them, and answers each PAGE_VIEW with an acknowledgement
// (AckPageData's shape) that carries a page-view id it generates.
package trafficserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class TrafficServer extends WebSocketServer {
    private final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final Map<WebSocket, List<JsonObject>> byConnection = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> acknowledged = new ConcurrentHashMap<>();
    private final CountDownLatch listening = new CountDownLatch(1);

    /** Listens on 127.0.0.1:port once begin() returns; 0 takes any free port. */
    public TrafficServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    public TrafficServer begin() throws InterruptedException {
        start();
        if (!listening.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("traffic server did not start");
        return this;
    }

    /** "ws://127.0.0.1:PORT/", what the app's setting poczta.iwaUrl names. */
    public String url() { return "ws://127.0.0.1:" + getPort() + "/"; }
    /** Every message received, in order. */
    public List<JsonObject> received() { return received; }
    /** What the connection that was given this page-view id has sent so far (null: no such id). */
    public List<JsonObject> connectionOf(String pageViewId) { return acknowledged.get(pageViewId); }
    /** Closes every open socket with a normal closure, as the server ending a session. */
    public void closeAll() { for (WebSocket socket : getConnections()) socket.close(1000, "ENDED BY SERVER"); }
    /** Drops every open connection without a closing handshake, as a broken network. */
    public void breakAll() { for (WebSocket socket : getConnections()) socket.closeConnection(1006, "broken"); }

    @Override
    public void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        received.add(message);
        List<JsonObject> connection = byConnection.computeIfAbsent(socket, key -> new CopyOnWriteArrayList<>());
        connection.add(message);
        if ("PAGE_VIEW".equals(message.get("Msg_Type").getAsString())) {
            String id = UUID.randomUUID().toString();
            acknowledged.put(id, connection);
            JsonObject ack = new JsonObject();
            ack.addProperty("Msg_Type", "ACK_PAGE_VIEW");
            ack.addProperty("Timestamp", System.currentTimeMillis() / 1000L);
            ack.addProperty("PageView_ID", id);
            socket.send(ack.toString());
        }
    }

    @Override public void onStart() { listening.countDown(); }
    @Override public void onOpen(WebSocket socket, ClientHandshake handshake) { }
    @Override public void onClose(WebSocket socket, int code, String reason, boolean remote) { }
    @Override public void onError(WebSocket socket, Exception e) { }
}

package traffic.message;

/**
 * A message the IWA web socket client sends. A persistent one that is sent marks the client as
 * connected.
 */
public interface TrafficMessage {

    MessageType getType();

    boolean isPersistent();
}

/*
 * Keep-alive message of type ALIVE that carries only the type name and a timestamp in whole epoch
 * seconds. It is not persistent, and because its constructor leaves pageViewEnabled false,
 * setPageViewId ignores any id passed to it.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import json.JsonName;

import traffic.message.MessageType;
import traffic.message.TrafficMessage;

public class AliveData extends SharedData implements TrafficMessage {

    @JsonName("Msg_Type")
    private final String msgType = MessageType.ALIVE.name();
    @JsonName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000L;

    public AliveData() {
        super(0);
    }

    @Override
    public final MessageType getType() {
        return MessageType.ALIVE;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }
}

/*
 * Event message built from one required value ec0 and up to five optional values ec1 to ec5, plus
 * an optional free-form Event_Data string. Its constructor enables the page view id, and the
 * message is not persistent.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import json.JsonName;

import traffic.message.MessageType;
import traffic.message.TrafficMessage;

public class EventData extends SharedData implements TrafficMessage {

    @JsonName("Msg_Type")
    private final String msgType = MessageType.EVENT.name();
    @JsonName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000L;
    @JsonName("ec0")
    private final String ec0;
    @JsonName("ec1")
    private String ec1;
    @JsonName("ec2")
    private String ec2;
    @JsonName("ec3")
    private String ec3;
    @JsonName("ec4")
    private String ec4;
    @JsonName("ec5")
    private String ec5;
    @JsonName("Event_Data")
    private String eventDataVar;

    public EventData(String ec0, String... ecX) {
        super(0);
        this.ec0 = ec0;
        // The varargs fill ec1 to ec5 in order. Values past the fifth are ignored, and slots
        // without a value stay null. Example: EventData("a", "b", "c") sets ec1 to b and ec2 to c,
        // and leaves ec3 to ec5 null.
        int count = ecX.length;
        if (count > 0) {
            ec1 = ecX[0];
        }
        if (count > 1) {
            ec2 = ecX[1];
        }
        if (count > 2) {
            ec3 = ecX[2];
        }
        if (count > 3) {
            ec4 = ecX[3];
        }
        if (count > 4) {
            ec5 = ecX[4];
        }
        pageViewEnabled = true;
    }

    @Override
    public final MessageType getType() {
        return MessageType.EVENT;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }

    /**
     * Optional; Event_Data stays null unless this is called.
     */
    public final void setEventData(String eventDataVar) {
        this.eventDataVar = eventDataVar;
    }
}

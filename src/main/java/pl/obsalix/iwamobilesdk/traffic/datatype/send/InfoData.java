/*
 * Info message carrying the time spent, whether profiling was accepted, and an agreement string.
 * It enables the page view id and is not persistent.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import json.JsonName;

import traffic.message.MessageType;
import traffic.message.TrafficMessage;

public class InfoData extends SharedData implements TrafficMessage {

    @JsonName("Msg_Type")
    private final String msgType = MessageType.INFO.name();
    /**
     * Taken once at construction, in whole seconds: the milliseconds are divided by 1000 and the
     * remainder is truncated, as in the other send messages.
     */
    @JsonName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000L;
    @JsonName("Time_Spent")
    private long timeSpent;
    @JsonName("Prof_Agree")
    private boolean profilingAccepted;
    @JsonName("Agree")
    private String agree;

    public InfoData(long timeSpent, boolean profilingAccepted, String agree) {
        super(0);
        this.timeSpent = timeSpent;
        this.profilingAccepted = profilingAccepted;
        this.agree = agree;
        pageViewEnabled = true;
    }

    @Override
    public final MessageType getType() {
        return MessageType.INFO;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }
}

/*
 * Message that closes a page view and carries the time spent, a scroll value and an epoch-second
 * timestamp. It enables pageViewEnabled so it can take a page view id, and it is not persistent.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import json.JsonName;

import traffic.message.MessageType;
import traffic.message.TrafficMessage;

public class EndPageData extends SharedData implements TrafficMessage {

    @JsonName("Msg_Type")
    private final String msgType = MessageType.END_PAGE_VIEW.name();
    @JsonName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000L;
    @JsonName("Time_Spent")
    private long timeSpent;
    @JsonName("Scroll")
    private int scrollPercentage;

    public EndPageData(long timeSpent) {
        super(0);
        this.timeSpent = timeSpent;
        // Every message built here gets -100, because nothing in the class assigns this field
        // afterwards.
        scrollPercentage = -100;
        pageViewEnabled = true;
    }

    @Override
    public final MessageType getType() {
        return MessageType.END_PAGE_VIEW;
    }

    @Override
    public final boolean isPersistent() {
        return false;
    }
}

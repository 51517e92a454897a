/*
 * Holds an acknowledgement received for a page view, with fields mapped under their JsonName keys.
 * Only the page view id can be read back; toString renders all four fields.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.receive;

import json.JsonName;

public class AckPageData {
    @JsonName("Msg_Type")
    private String msgType;
    @JsonName("Timestamp")
    private long timestamp;
    @JsonName("PageView_ID")
    private String pageViewId;
    @JsonName("Global_UID")
    private String globalUID;

    public final String getPageViewId() {
        return pageViewId;
    }

    @Override
    public final String toString() {
        return "msgType: " + msgType + ", timestamp: " + timestamp + ", pageViewId: " + pageViewId + ", globalUID: "
                + globalUID;
    }
}

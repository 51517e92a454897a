/*
 * Persistent page view message carrying visit timestamps, page name, title, referrers, an object
 * id, a continue flag and optional coordinates. Coordinates are kept both as the given degrees,
 * which are transient, and as integers scaled by one million for the JSON fields. copy rebuilds
 * the message from the stored inputs with the continue flag forced on. That also enables the page
 * view id and gives the copy fresh timestamps.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import json.JsonName;

import traffic.message.MessageType;
import traffic.message.TrafficMessage;

public class PageData extends SharedData implements TrafficMessage {

    @JsonName("Msg_Type")
    private final String msgType = MessageType.PAGE_VIEW.name();
    @JsonName("Timestamp")
    private final long timestamp = System.currentTimeMillis() / 1000L;
    /**
     * Field initializers run in declaration order, so this copies the timestamp above and both
     * hold the same construction second.
     */
    @JsonName("App_Visit_Curr_Timestamp")
    private long currentVisitTimestamp = timestamp;
    @JsonName("App_Visit_First_Timestamp")
    private long firstVisitTimestamp;
    @JsonName("Page_Name")
    private String pageName;
    @JsonName("Title")
    private String title;
    @JsonName("Referer")
    private String pageReferrer;
    @JsonName("App_Visit_Referer")
    private String appVisitReferrer;
    @JsonName("PageView")
    private boolean isPageView;
    @JsonName("Object_ID")
    private Integer objectId;
    @JsonName("Object_Type")
    private String objectType;
    @JsonName("Continue")
    private Integer isContinue;
    @JsonName("Longitude")
    private final Integer longitude;
    @JsonName("Latitude")
    private final Integer latitude;
    public final transient Double longitudeDegrees;
    public final transient Double latitudeDegrees;

    public PageData(long firstVisitTimestamp, String pageName, String title, String pageReferrer, String appVisitReferrer, Integer objectId, boolean continuing, Double longitudeDegrees, Double latitudeDegrees, boolean isPageView) {
        super(0);
        this.firstVisitTimestamp = firstVisitTimestamp;
        this.pageName = pageName;
        this.title = title;
        this.pageReferrer = pageReferrer;
        this.appVisitReferrer = appVisitReferrer;
        this.objectId = objectId;
        // The value is 1 or null, never 0. In this constructor only continuing views enable the
        // page view id.
        isContinue = continuing ? 1 : null;
        if (continuing) {
            pageViewEnabled = true;
        }
        this.longitudeDegrees = longitudeDegrees;
        this.latitudeDegrees = latitudeDegrees;
        // Degrees are multiplied by 10^6 and truncated toward zero by the int cast, and null stays
        // null. Example: 19.5 becomes 19500000 and -1.25 becomes -1250000.
        longitude = longitudeDegrees == null ? null : (int) (longitudeDegrees * Math.pow(10.0d, 6.0d));
        latitude = latitudeDegrees == null ? null : (int) (latitudeDegrees * Math.pow(10.0d, 6.0d));
        this.isPageView = isPageView;
    }

    public final PageData copy() {
        // Passes the stored degrees, not the scaled integers, so the copy rescales them the same
        // way; continuing is forced to true.
        return new PageData(firstVisitTimestamp, pageName, title, pageReferrer, appVisitReferrer, objectId, true, longitudeDegrees, latitudeDegrees, isPageView);
    }

    @Override
    public final MessageType getType() {
        return MessageType.PAGE_VIEW;
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }
}

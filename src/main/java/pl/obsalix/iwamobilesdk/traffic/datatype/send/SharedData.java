/*
 * Base for send messages with an optional page view id. setPageViewId stores the id only while
 * pageViewEnabled is true and otherwise ignores the call.
 */
package pl.obsalix.iwamobilesdk.traffic.datatype.send;

import json.JsonName;

public abstract class SharedData {
    @JsonName("PageView_ID")
    private String pageViewId;
    public transient boolean pageViewEnabled;

    public SharedData() {
    }

    public SharedData(int i) {
    }

    public final void setPageViewId(String pageViewId) {
        if (pageViewEnabled) {
            this.pageViewId = pageViewId;
        }
    }
}

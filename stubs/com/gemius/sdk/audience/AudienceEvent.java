/* Stand-in for the Gemius audience SDK's event (an analytics service that can't be had here):
   sending only keeps the event in SENT. */
package com.gemius.sdk.audience;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceEvent extends BaseEvent {
    public static final List<AudienceEvent> SENT = new ArrayList<>();
    public EventType eventType;
    public String scriptIdentifier;
    public final Map<String, String> extra = new HashMap<>();

    public AudienceEvent(Context context) {
    }

    public void setEventType(EventType type) {
        eventType = type;
    }

    public void setScriptIdentifier(String id) {
        scriptIdentifier = id;
    }

    public void addExtraParameter(String key, String value) {
        extra.put(key, value);
    }

    public void sendEvent() {
        SENT.add(this);
    }
}

/* Stand-in for the Gemius audience SDK's event base (an analytics service that can't be had here). */
package com.gemius.sdk.audience;

public class BaseEvent {
    public enum EventType { FULL_PAGEVIEW, PARTIAL_PAGEVIEW }
}

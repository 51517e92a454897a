/* Stand-in for the Gemius audience SDK's collector settings (an analytics service that can't be had here). */
package com.gemius.sdk.audience;

public final class AudienceConfig {
    private static final AudienceConfig INSTANCE = new AudienceConfig();
    private String hitCollectorHost;

    public static AudienceConfig getSingleton() {
        return INSTANCE;
    }

    public String getHitCollectorHost() {
        return hitCollectorHost;
    }

    public void setHitCollectorHost(String host) {
        hitCollectorHost = host;
    }
}

/* Stand-in for HMS location (com.huawei.hms.location.LocationRequest; HMS can't be had here). */
package com.huawei.hms.location;

public class LocationRequest {
    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

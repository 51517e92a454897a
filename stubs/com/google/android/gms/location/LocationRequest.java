/* Stand-in for Play services location (com.google.android.gms.location.LocationRequest). */
package com.google.android.gms.location;

public class LocationRequest {
    /**
     * In this stub create() leaves the interval at 0, while the library's LocationRequest.create()
     * starts with an interval of one hour (3600000 ms).
     */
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

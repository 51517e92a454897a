/* Stand-in for HMS location (com.huawei.hms.location.LocationSettingsResponse). */
package com.huawei.hms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}

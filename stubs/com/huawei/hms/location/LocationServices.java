/* Stand-in for HMS location (com.huawei.hms.location.LocationServices; HMS can't be had here). */
package com.huawei.hms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}

/* Stand-in for HMS location (com.huawei.hms.location.SettingsClient; HMS can't be had here): the
   check succeeds when the device has a location provider turned on, else it fails. */
package com.huawei.hms.location;

import android.content.Context;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        return enabled ? Task.ofResult(new LocationSettingsResponse())
                : Task.ofException(new IllegalStateException("location settings unavailable"));
    }
}

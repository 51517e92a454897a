/* Stand-in for Play services location (com.google.android.gms.location.SettingsClient; Play
   services can't be had here): the check succeeds when the device has a location provider
   turned on, and otherwise fails with SETTINGS_CHANGE_UNAVAILABLE (8502), as there is no Play
   services screen to resolve it. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (enabled) {
            source.setResult(new LocationSettingsResponse());
        } else {
            source.setException(new ApiException(8502, "SETTINGS_CHANGE_UNAVAILABLE"));
        }
        return source.getTask();
    }
}

/*
 * Checks the device's location settings through Huawei's location services and passes the outcome
 * to the caller's success and failure callbacks, as the app's LocationSettingsClient.
 */
package taskcallbacks

import app.callback.ActivityCallback
import app.location.LocationSettingsClient
import app.location.LocationSettingsHolder
import app.main2.MainActivity
import app.main2.ReadyCheckFunction
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest

/**
 * The location-settings check through Huawei's location services.
 */
class HmsLocationClient(activity: MainActivity) : LocationSettingsClient {
    /**
     * Created eagerly with the object and bound to the activity given at construction.
     */
    private val settingsClient = LocationServices.getSettingsClient(activity)

    override fun checkSettings(settings: LocationSettingsHolder, onSuccess: ReadyCheckFunction, onFailure: ActivityCallback) {
        // The holder's request must be a Huawei LocationSettingsRequest, or the cast throws; the
        // success result itself is dropped and only invoke() is called.
        settingsClient.checkLocationSettings(settings.request as LocationSettingsRequest)
            .addOnSuccessListener { onSuccess.invoke() }
            .addOnFailureListener(onFailure)
    }
}

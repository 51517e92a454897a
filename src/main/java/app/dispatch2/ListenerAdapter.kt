package app.dispatch2

import app.callback.ActivityCallback
import app.location.LocationSettingsClient
import app.location.LocationSettingsHolder
import app.main2.MainActivity
import app.main2.ReadyCheckFunction
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import android.widget.EditText
import android.widget.ImageView
import pl.obsalix.poczta.view.PocztaTextView

/**
 * Shared callback object; [kind] selects which behaviour each callback performs. Kind 22 is the
 * location-settings check through Google's location services (secondary: the settings client);
 * kind 23 the view holder of the password field (primary = the password input, secondary = the
 * show-password toggle).
 */
class ListenerAdapter(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : LocationSettingsClient {

    constructor(activity: MainActivity) : this(22, null, LocationServices.getSettingsClient(activity))

    constructor(
        ivPocztaHpLoginIcon: ImageView,
        tvAdditionalLoginInfo: PocztaTextView,
        etPocztaHpUsername: EditText,
        loginAdditionalStyledText: PocztaTextView,
        tvPocztaHpLoginLine: PocztaTextView,
        registrationStyledText: PocztaTextView
    ) : this(23, etPocztaHpUsername, tvPocztaHpLoginLine)

    /**
     * Needs the kind 22 slots. Success goes to readyCheck, failure to failureHandler.
     */
    override fun checkSettings(settings: LocationSettingsHolder, onSuccess: ReadyCheckFunction, onFailure: ActivityCallback) {
        (secondary as SettingsClient)
            .checkLocationSettings(settings.request as LocationSettingsRequest)
            .addOnSuccessListener { onSuccess.invoke() }
            .addOnFailureListener(onFailure)
    }
}

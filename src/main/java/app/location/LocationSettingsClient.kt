package app.location

import app.callback.ActivityCallback
import app.main2.ReadyCheckFunction

/**
 * Checks the device's location settings for a request: success runs onSuccess, failure goes to
 * onFailure.
 */
interface LocationSettingsClient {
    fun checkSettings(settings: LocationSettingsHolder, onSuccess: ReadyCheckFunction, onFailure: ActivityCallback)
}

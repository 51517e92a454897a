package app.callback

import androidx.activity.result.IntentSenderRequest
import app.main2.MainActivity
import app.main2.StartupStep
import com.google.android.gms.common.api.ResolvableApiException
import logging.Logger2

/**
 * A failed location-settings check (kind 1). A failure the user can resolve opens the system's
 * dialog (its result marks the step, ActivityResultHandler kind 0); any other failure marks the
 * location step done at once, so start-up goes on.
 */
class ActivityCallback(val kind: Int, val activity: MainActivity) :
    com.google.android.gms.tasks.OnFailureListener, com.huawei.hmf.tasks.OnFailureListener {

    override fun onFailure(e: Exception) {
        Logger2.warn("location settings check failed: %s", e.message)
        if (e is ResolvableApiException) {
            activity.locationResolutionLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
        } else {
            activity.startupTracker?.markComplete(StartupStep.LOCATION_CORRECT)
        }
    }
}

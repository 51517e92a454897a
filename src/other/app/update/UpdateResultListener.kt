/*
 * Handles the result of an update flow and a failed update check for one AppUpdateController.
 * onResult branches on the controller's updateType, logs the result code and reports clicks to the
 * controller's UpdateTracker. onFailure resets updateType to -1, so later results match neither
 * branch and are ignored.
 */
package app.update

import analytics.UpdateTracker
import android.app.Activity
import androidx.activity.result.ActivityResult
import com.google.android.gms.tasks.OnFailureListener
import logging.Logger2
import support.ResultCallback
import app.main2.MainActivity
import kotlin.system.exitProcess

class UpdateResultListener(val controller: AppUpdateController) : OnFailureListener,
    ResultCallback {

    override fun onResult(o: Any?) {
        val result = o as ActivityResult
        val resultCode = result.resultCode
        controller.run {
            // Any updateType other than 46 or 47, including -1, does nothing.
            when (updateType) {
                // immediate update flow
                46 -> {
                    // Result codes other than OK, CANCELED and 1 are neither logged nor tracked
                    // here.
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            Logger2.instance.info("IMMEDIATE Updates result OK")
                        }
                        // Cancelling the immediate flow is tracked, then every activity of the
                        // task is finished and the process exits, so the app does not continue
                        // after a cancel.
                        Activity.RESULT_CANCELED -> {
                            Logger2.instance.info("IMMEDIATE Updates result FAILED")
                            (snackbar as UpdateTracker).track("aktualizacja_immediate", "klik", "x")
                            (activity as MainActivity).finishAffinity()
                            exitProcess(0)
                        }
                        // in-app update failed
                        1 -> {
                            Logger2.instance.info("IMMEDIATE Updates result FAILED")
                        }
                    }
                }
                // flexible update flow
                47 -> {
                    var category = "aktualizacja_flexible"
                    var event = "klik"
                    var label: String
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            Logger2.instance.info("FLEXIBLE Updates result OK")
                            label = "aktualizuj"
                        }
                        Activity.RESULT_CANCELED -> {
                            Logger2.instance.info("FLEXIBLE Updates result CANCELED")
                            label = "nie"
                        }
                        else -> {
                            // 1: in-app update failed
                            if (resultCode == 1) {
                                Logger2.instance.info("FLEXIBLE Updates result FAILED")
                            }
                            event = ""
                            label = ""
                            category = ""
                        }
                    }
                    (snackbar as UpdateTracker).track(category, event, label)
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        controller.updateType = -1
        Logger2.instance.info("Updates failed")
    }
}

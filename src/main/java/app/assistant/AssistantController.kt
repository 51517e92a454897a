package app.assistant

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.main2.MainActivity
import logging.Logger2

/**
 * The voice assistant's place on the main screen: the coordinator its messages show in, and the
 * microphone permission request. helper follows the activity's lifecycle.
 */
class AssistantController(
    val activity: MainActivity,
    val coordinator: CoordinatorLayout,
    val permissionRequest: Runnable
) {
    val helper = Helper()

    /** The assistant's lifecycle state as the activity drives it. */
    inner class Helper {
        var attached = false
        var started = false
        var resumed = false

        fun attach() {
            attached = true
        }

        fun start() {
            started = true
        }

        fun resume() {
            resumed = true
            Logger2.debug("assistant resumed")
        }

        fun stop() {
            resumed = false
            started = false
        }
    }
}

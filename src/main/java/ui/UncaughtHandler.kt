package ui

import app.prefs.AppPreferences2

/**
 * Records the time of a crash (the rating dialog waits a month after one), then hands the
 * exception on to the handler that was installed before.
 */
class UncaughtHandler(val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        AppPreferences2.setLastCrashTime(System.currentTimeMillis())
        previous?.uncaughtException(thread, throwable)
    }
}

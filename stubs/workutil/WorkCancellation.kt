/* Stand-in for WorkManager's CancelWorkRunnable under a renamed name: cancel(workManager, id) hands on to the real WorkManagerImpl.cancelWorkById. */
package workutil

import java.util.UUID

object WorkCancellation {
    @JvmStatic
    fun cancel(launcher: work.WorkLauncher, id: String) {
        launcher.cancelWorkById(UUID.fromString(id))
    }
}

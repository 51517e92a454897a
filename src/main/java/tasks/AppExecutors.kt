/*
 * Holds one shared scheduled executor for background work, created on first use.
 */
package tasks

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The app's background executors.
 */
object AppExecutors {
    private val scheduler: ScheduledExecutorService by lazy {
        // A single daemon thread, so tasks run one at a time and do not keep the process alive.
        Executors.newScheduledThreadPool(1) { runnable ->
            Thread(runnable, "app-scheduler").apply { isDaemon = true }
        }
    }

    @JvmStatic
    fun scheduler(): ScheduledExecutorService = scheduler
}

package app.download

import android.app.DownloadManager
import java.util.concurrent.Callable

/**
 * Enqueues one request with the DownloadManager; gives the download id. kind is the caller's
 * task number and does not change the work.
 */
class DownloadTask(
    val kind: Int,
    private val downloadManager: DownloadManager,
    private val request: DownloadManager.Request
) : Callable<Long> {
    override fun call(): Long = downloadManager.enqueue(request)
}

package app.download

import app.dispatch2.ListenerAdapter
import app.main2.MainActivity
import io.reactivex.functions.Consumer
import logging.Logger2
import pl.obsalix.poczta_next.R

/**
 * The download was enqueued: tells the user it is under way. kind is the caller's task number.
 */
class DownloadCallback(
    val holder: ListenerAdapter,
    private val activity: MainActivity,
    private val url: String,
    val kind: Int
) : Consumer<Long> {
    override fun accept(downloadId: Long) {
        Logger2.debug("download %d enqueued: %s", downloadId, url)
        activity.showSnackbar(activity.getString(R.string.downloadStarted))
    }
}

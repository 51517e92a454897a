/*
 * A singleton that polls getBoard on an Rx interval every 3600 seconds. The fetch runs on the io
 * scheduler, and results are delivered on the Android main thread. A successful result is dropped,
 * and an error restarts the polling after one full period. saveBoardVersion separately writes a
 * BoardData version into BoardPref.acceptedIdPref.
 */
package board

import java.util.concurrent.TimeUnit
import pl.obsalix.rodo.ConsentManager
import pl.obsalix.rodo.dynamic.BoardData
import pl.obsalix.rodo.dynamic.DynamicMessageData
import pl.obsalix.rodo.dynamic.pref.BoardPref
import rxandroid.AndroidSchedulers
import rxcore.Observable
import rxschedulers.SchedulerProvider

object BoardRepository {

    // Polling period in seconds
    private const val BOARD_POLLING_INTERVAL = 3600L

    @JvmField
    var boardListener: ConsentManager? = null

    @JvmField
    var boardName: String? = null

    @JvmField
    val messages: ArrayList<Any> = ArrayList()

    init {
        // The object is initialized on its first access, so the first fetch starts then, with no
        // delay.
        startPolling(0)
    }

    private fun doOnSuccess(data: DynamicMessageData) {
    }

    /** A failed fetch ends the interval stream, so polling starts again with the next period. */
    private fun doOnError(throwable: Throwable) {
        startPolling(BOARD_POLLING_INTERVAL)
    }

    @JvmStatic
    fun saveBoardVersion(data: BoardData) {
        with(BoardPref) {
            acceptedIdPref = data.version
        }
    }

    fun startPolling(initialDelay: Long) {
        Observable
            .interval(initialDelay, BOARD_POLLING_INTERVAL, TimeUnit.SECONDS)
            .flatMapSingle(::getBoard)
            .subscribeOn(SchedulerProvider.io)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::doOnSuccess, ::doOnError)
    }
}

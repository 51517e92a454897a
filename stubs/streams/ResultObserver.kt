/* Stand-in for RxJava2's MaybeObserver under another name (streams.ResultObserver). */
package streams

import reactive.StatusEvent

interface ResultObserver {
    fun onSubscribe(handle: StatusEvent)
    fun onSuccess(o: Any?)
    fun onError(e: Throwable)
    fun onComplete()
}

/* Stand-in for RxJava2's DisposableHelper under another name (handles.HandleHelper): hands on to the real one. */
package handles

import io.reactivex.internal.disposables.DisposableHelper
import observers.SubscriptionRef
import reactive.StatusEvent

object HandleHelper {
    @JvmStatic
    fun attach(ref: SubscriptionRef, handle: StatusEvent): Boolean = DisposableHelper.setOnce(ref, handle)
}

/* Stand-in for the reference an RxJava2 observer keeps its upstream Disposable in (observers.SubscriptionRef). */
package observers

typealias SubscriptionRef = java.util.concurrent.atomic.AtomicReference<io.reactivex.disposables.Disposable>

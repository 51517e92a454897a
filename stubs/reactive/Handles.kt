/* Stand-ins for RxJava2's Disposable and CompositeDisposable under other names (reactive.StatusEvent, reactive.CompositeHandle). */
package reactive

typealias StatusEvent = io.reactivex.disposables.Disposable

typealias CompositeHandle = io.reactivex.disposables.CompositeDisposable

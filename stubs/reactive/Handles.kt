/* Stand-ins for RxJava2's Disposable and CompositeDisposable under other names (reactive.StatusEvent, reactive.CompositeHandle = gc.a_2). */
package reactive

typealias StatusEvent = io.reactivex.disposables.Disposable

typealias CompositeHandle = gc.a_2

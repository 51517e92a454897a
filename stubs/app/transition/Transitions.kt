/* Stand-in names for a transition listener, its notifier and the transition it reports (library branch of DispatchCallback). */
package app.transition

interface TransitionSource

interface TransitionCallbacks {
    fun onStart(source: TransitionSource)
    fun onEnd(source: TransitionSource)
    fun onCancel(source: TransitionSource)
    fun onPause()
    fun onResume()
}

interface TransitionNotifier {
    fun dispatch(listener: TransitionCallbacks, source: TransitionSource)
}

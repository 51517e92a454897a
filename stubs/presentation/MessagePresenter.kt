/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package presentation

class Dependencies(val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g_3: Any?)

interface MessageDisplay {
    fun displayMessage(message: Any?, callbacks: shared.DisplayCallbacks)
}

class MessagePresenter(val display: MessageDisplay?, val callbackDependencies: Dependencies)

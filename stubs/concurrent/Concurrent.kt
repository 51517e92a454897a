/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: concurrent-futures' Completer (not on this class path) and a holder of a future. */
package concurrent

import java.util.concurrent.Future

interface Completer {
    fun set(value: Any?): Boolean
    fun setException(error: Throwable): Boolean
}

interface FutureHolder {
    val delegate: Future<*>
}

/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package okhttp3.internal

import okhttp3.Call
import okhttp3.EventListener

object _UtilJvmKt {
    @JvmStatic
    fun b(listener: EventListener, call: Call): EventListener = listener
}

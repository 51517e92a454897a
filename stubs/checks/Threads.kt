/* Stand-in for androidx.webkit's main-thread check under a renamed name: check() throws off the main thread. */
package checks

import android.os.Looper

object Threads {
    @JvmStatic
    fun check() {
        check(Looper.getMainLooper().isCurrentThread) { "must be called on the main thread" }
    }
}

/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: a multi-kind runnable of androidx.webkit; no kind is known here. */
package support

class SwitchRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        throw IllegalArgumentException("unknown task $kind")
    }
}

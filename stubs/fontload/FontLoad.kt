/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: EmojiCompat's metadata loaders and their callback. */
package fontload

import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

abstract class FontLoader {
    abstract fun load(callback: LoadCallback)
}

abstract class FontProviderLoader : FontLoader() {
    val lock = Any()
    var executor: Executor? = null
}

class LoadCallback(val relay: util.Relay, val executor: ThreadPoolExecutor)

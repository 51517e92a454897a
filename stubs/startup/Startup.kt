/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: androidx.webkit's start-up feature check and loader (not in this build; unset until a caller sets them). */
package startup

interface Feature {
    fun isSupported(): Boolean
}

object Features {
    lateinit var startup: Feature
}

interface Loader {
    fun load(config: androidx.appcompat.app.r0_2, callback: Runnable)

    companion object {
        lateinit var instance: Loader
    }
}

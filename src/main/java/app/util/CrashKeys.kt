package app.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Custom keys of the crash reports; the value comes first, as the callers pass it.
 */
object CrashKeys {
    @JvmStatic
    fun setCustomKey(value: Any?, key: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
    }
}

package diagnostics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Keys attached to crash reports: the value first, then its key.
 */
object CrashKeys {
    @JvmStatic
    fun putString(value: String?, key: String) = FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())

    @JvmStatic
    fun putInt(value: Int, key: String) = FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())

    @JvmStatic
    fun setCustomKey(value: Any?, key: String) = FirebaseCrashlytics.getInstance().setCustomKey(key, value.toString())
}

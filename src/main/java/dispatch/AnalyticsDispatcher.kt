package dispatch

import app.analytics.AnalyticsTracker
import app.ui2.HeaderBuilder

/**
 * Sends one analytics event: its name to Firebase and its path and variables to IWA. Also the
 * string helpers the event code builds names with.
 */
object AnalyticsDispatcher {
    @JvmStatic
    fun sendEvent(name: String, tracker: AnalyticsTracker, header: HeaderBuilder) {
        tracker.sendFirebaseEvent(name)
        AnalyticsTracker.sendIwaEvent(header)
    }

    @JvmStatic
    fun dispatch(name: String, tracker: AnalyticsTracker, header: HeaderBuilder) = sendEvent(name, tracker, header)

    @JvmStatic
    fun track(name: String, tracker: AnalyticsTracker, header: HeaderBuilder) = sendEvent(name, tracker, header)

    @JvmStatic
    fun send(name: String, tracker: AnalyticsTracker, header: HeaderBuilder) = sendEvent(name, tracker, header)

    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** prefix + number + suffix. */
    @JvmStatic
    fun wrapNumber(number: Int, prefix: String, suffix: String): String = prefix + number + suffix

    @JvmStatic
    fun builderOf(vararg parts: Any?): StringBuilder = StringBuilder(concat(*parts))
}

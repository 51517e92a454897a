/*
 * Sends a named Firebase Analytics event, copying each string parameter into the Bundle that
 * Firebase takes, with the application instance as its context.
 */
package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import pl.obsalix.poczta.NextApplication

/** Firebase events with parameters (the assistant's reports). */
object Analytics {
    @JvmStatic
    fun logEvent(name: String, params: Map<String, String>) {
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value) }
        FirebaseAnalytics.getInstance(NextApplication.instance).logEvent(name, bundle)
    }
}

package app.executor

import android.content.Context
import app.push.PushProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The Google (Firebase) push backend: turns on token auto-init and logs analytics events.
 */
class GmsPushProvider(private val context: Context) : PushProvider {
    override fun initialize() {
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

    override fun logEvent(name: String) {
        FirebaseAnalytics.getInstance(context).logEvent(name, null)
    }
}

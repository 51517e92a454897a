/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: Firebase Messaging's intent processing. */
package messaging

import android.content.Intent

interface IntentProcessor {
    fun process(intent: Intent)
}

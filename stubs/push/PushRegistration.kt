/* Stand-in for the push backend's token registration (Firebase Cloud Messaging can't be had here):
   the token comes from FirebaseMessaging.token, which whoever plays the push service sets. */
package push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

object PushRegistration {
    @JvmField
    val registrar = Registrar()

    class Registrar {
        fun register(context: Context, onToken: (Any?) -> Any?, onError: (Any?) -> Any?) {
            val token = FirebaseMessaging.token
            if (token != null) onToken.invoke(token) else onError.invoke(java.io.IOException("SERVICE_NOT_AVAILABLE"))
        }
    }
}

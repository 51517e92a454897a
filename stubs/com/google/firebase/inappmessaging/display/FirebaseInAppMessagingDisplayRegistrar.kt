/* Stand-in for Firebase In-App Messaging's display registrar (Firebase can't be had here). */
package com.google.firebase.inappmessaging.display

class FirebaseInAppMessagingDisplayRegistrar {
    companion object {
        @JvmStatic
        fun a(registrar: FirebaseInAppMessagingDisplayRegistrar, container: Any?): Any? = null
    }
}

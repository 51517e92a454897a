/* Stand-in for Firebase In-App Messaging's component registrar (Firebase can't be had here). */
package com.google.firebase.inappmessaging

class FirebaseInAppMessagingRegistrar {
    companion object {
        @JvmStatic
        fun a(registrar: FirebaseInAppMessagingRegistrar, container: Any?): Any? = null
    }
}

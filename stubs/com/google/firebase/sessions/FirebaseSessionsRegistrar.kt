/* Stand-in for Firebase Sessions' component registrar (Firebase can't be had here): no component can be built. */
package com.google.firebase.sessions

import com.google.android.gms.internal.ads.o2_2

class FirebaseSessionsRegistrar {
    companion object {
        @JvmStatic
        fun a(container: o2_2): Any = throw UnsupportedOperationException("Firebase Sessions can't be had here")

        @JvmStatic
        fun b(container: o2_2): Any = throw UnsupportedOperationException("Firebase Sessions can't be had here")
    }
}

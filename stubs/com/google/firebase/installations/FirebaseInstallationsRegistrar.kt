/* Stand-in for Firebase Installations' component registrar (Firebase can't be had here): no component can be built. */
package com.google.firebase.installations

import com.google.android.gms.internal.ads.o2_2

class FirebaseInstallationsRegistrar {
    companion object {
        @JvmStatic
        fun a(container: o2_2): Any = throw UnsupportedOperationException("Firebase Installations can't be had here")
    }
}

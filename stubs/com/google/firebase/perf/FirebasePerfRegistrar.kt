/* Stand-in for Firebase Performance's component registrar (Firebase can't be had here): no component can be built. */
package com.google.firebase.perf

import com.google.android.gms.internal.ads.o2_2

class FirebasePerfRegistrar {
    companion object {
        @JvmStatic
        fun a(container: o2_2): Any = throw UnsupportedOperationException("Firebase Performance can't be had here")
    }
}

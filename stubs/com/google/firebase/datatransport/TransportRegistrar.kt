/* Stand-in for Firebase's datatransport component registrar (Firebase can't be had here): no component can be built. */
package com.google.firebase.datatransport

import com.google.android.gms.internal.ads.o2_2

class TransportRegistrar {
    companion object {
        @JvmStatic
        fun a(container: o2_2): Any = throw UnsupportedOperationException("Firebase datatransport can't be had here")

        @JvmStatic
        fun b(container: o2_2): Any = throw UnsupportedOperationException("Firebase datatransport can't be had here")

        @JvmStatic
        fun c(container: o2_2): Any = throw UnsupportedOperationException("Firebase datatransport can't be had here")
    }
}

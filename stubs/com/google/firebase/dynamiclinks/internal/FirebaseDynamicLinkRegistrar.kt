/* Stand-in for Firebase Dynamic Links' component registrar (Firebase can't be had here): no component can be built. */
package com.google.firebase.dynamiclinks.internal

import com.google.android.gms.internal.ads.o2_2

class FirebaseDynamicLinkRegistrar {
    companion object {
        @JvmStatic
        fun a(container: o2_2): Any = throw UnsupportedOperationException("Firebase Dynamic Links can't be had here")
    }
}

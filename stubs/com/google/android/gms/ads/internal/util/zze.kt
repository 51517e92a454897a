/* Stand-in for Google Mobile Ads' verbose logger (com.google.android.gms.ads.internal.util.zze): writes to the platform log. */
package com.google.android.gms.ads.internal.util

import android.util.Log

object zze {
    @JvmStatic
    fun zza(message: String) {
        Log.v("Ads", message)
    }
}

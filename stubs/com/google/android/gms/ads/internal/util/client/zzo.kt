/* Stand-in for Google Mobile Ads' client logger (com.google.android.gms.ads.internal.util.client.zzo): writes to the platform log. */
package com.google.android.gms.ads.internal.util.client

import android.util.Log

object zzo {
    @JvmStatic
    fun zzd(message: String) {
        Log.d("Ads", message)
    }

    @JvmStatic
    fun zzg(message: String, e: Throwable) {
        Log.w("Ads", message, e)
    }
}

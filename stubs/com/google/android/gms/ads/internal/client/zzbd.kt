/* Stand-in for Google Mobile Ads' flag registry (com.google.android.gms.ads.internal.client.zzbd): zzc() is the current registry, zzd(flag) a flag's value. */
package com.google.android.gms.ads.internal.client

abstract class zzbd {
    abstract fun zzd(flag: Any?): Boolean

    companion object {
        private var current: zzbd? = null

        @JvmStatic
        fun zzc(): zzbd = checkNotNull(current) { "Mobile Ads not initialized" }
    }
}

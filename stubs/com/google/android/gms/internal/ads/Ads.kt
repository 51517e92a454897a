/* Stand-ins for Google Mobile Ads internals (com.google.android.gms.internal.ads) that the merged ListenerAdapter names in its ads branches; members are the ones it calls. */
package com.google.android.gms.internal.ads

import android.content.Context
import com.google.android.gms.ads.mediation.MediationRewardedAd
import java.util.concurrent.Executor

object zzbci {
    @JvmField
    var zzcu: Any? = null
}

class zzbcy

interface zzbnj {
    fun zza()
}

class zzbns(message: String) : Exception(message)

interface zzbpd {
    fun zzx(error: Any?)
    fun zzw(code: Int, message: String?)
    fun zzg(code: Int)
    fun zzj()
}

class zzbpy(@JvmField val m: Any) {
    @JvmField
    var u: MediationRewardedAd? = null
}

class zzbwq(val callback: zzbpd)

object zzbzh {
    lateinit var zzf: Executor
}

interface zzbzm {
    fun zzc(value: Any?)
    fun zzd(e: Throwable)
}

interface zzbzo {
    fun zza_6()
}

interface zzbzq {
    fun zza_3(value: Any?)
}

interface zzcgg {
    fun zza(z: Boolean, i: Int, s: String?, s1: String?)
}

class zzcqs<T>

interface zzcrh : Runnable

class zzcwf

interface zzdbp {
    fun zzb_3(): zzfcj?
}

interface zzdf {
    fun zza_3(event: Any?)
}

class zzdgo(cause: Throwable?) : Exception(cause)

interface zzdgp {
    @Throws(zzdgo::class)
    fun zza(z: Boolean, context: Context?, config: zzcwf?)
}

class zzdkh(@JvmField val b: Messenger) {
    interface Messenger {
        fun zzf(name: String, params: Map<String, String?>)
    }
}

interface zzdm {
    fun zza_3(event: Any?)
}

enum class zzdru {
    RENDERING_WEBVIEW_LOAD_HTML_END;

    fun zza(): String = name.lowercase()
}

class zzeec(@JvmField val zzb: Any?)

class zzeji(@JvmField val c: Sink) {
    interface Sink {
        fun zze(value: zzbcy)
    }
}

class zzfcj

class zzfdj(cause: Throwable?) : Exception(cause)

interface zzfea {
    fun zzs(z: Boolean)
    fun zzz(context: Context?)
}

interface zzfgn {
    fun zza_3(event: Any?)
}

interface zzfgo<T> {
    fun zza(): Any?
    fun zzb(): Any?
}

class zzfhb

interface zzfhi {
    fun zzdR(a: zzfhb, b: Any?, e: Throwable)
}

interface zzgoq {
    fun zzb(result: Any?)
    fun zza(e: Throwable)
}

class zzhr

class zzme

interface zzmg {
    fun zzdm(a: zzme, b: zzhr)
}

class zzul

class zzuz(@JvmField val zzb: Any?)

interface zzva {
    fun zzcX(i: Int, a: Any?, b: zzul)
}

/** A minified lambda: kind 27 runs the listener it holds. */
class f_2(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        (target as Runnable).run()
    }
}

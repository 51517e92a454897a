/*
 * ProxyFactory gathers no-op scroll and digest callbacks, a factory for size-bounded buffers, a
 * list clearer and binder-to-interface adapters into one class. Only zza depends on kind: kind 4
 * defers to zzbsr, and every other kind builds a settings-manager proxy itself. The companion adds
 * JSON-to-map parsing and three path converters that all route through fromString.
 */
package app.misc

import android.os.IBinder

import com.google.android.gms.ads.internal.client.zzdc
import com.google.android.gms.ads.internal.util.client.zzq
import com.google.android.gms.internal.ads.zzbsr
import com.google.gson.u_2

import json.JsonHolder

import tokens.MapTypeToken

import java.io.File
import java.nio.file.Path
import java.security.MessageDigest

import v0.s_2

import xb.x_2

import ze.f0_2

class ProxyFactory(@JvmField val kind: Int) : s_2, w4.c_2, zzq, z3.h_2 {
    /**
     * These scroll and digest callbacks are deliberately empty, so calling them has no effect.
     */
    override fun onScrollLimit(handleHeight: Int, headerAreaHeight: Int, velocity: Int, isInitialScroll: Boolean) {}
    override fun onScrollProgress(progress: Int, scrollExtent: Int, handleHeight: Int, headerAreaHeight: Int) {}
    override fun a(bytes: ByteArray, value: Any?, messageDigest: MessageDigest) {}

    // The size is clamped to 4096..1048576.
    fun createBuffer(maxSize: Int) = x_2(maxOf(4096, minOf(1048576, maxSize)), ze.j())

    companion object {
        @JvmField
        val BINDER_ADAPTER = ProxyFactory(4)

        @JvmField
        val LIST_CLEARER = ProxyFactory(5)

        // Gson takes the element type from MapTypeToken, so the map's keys and values follow that
        // token and not a fixed type.
        @JvmStatic
        fun parseJsonMap(json: u_2): Map<*, *> = JsonHolder.gson.fromJson(json, MapTypeToken().type)

        // The path is written into a new ze.j buffer through l0 before being passed to af.f_2.d
        // with false; fromFile and fromPath both end up here through toString.
        @JvmStatic
        fun fromString(path: String): f0_2 = af.f_2.d(ze.j().apply { l0(path) }, false)

        @JvmStatic
        fun fromFile(file: File): f0_2 = fromString(file.toString())

        @JvmStatic
        fun fromPath(path: Path): f0_2 = fromString(path.toString())
    }

    /**
     * Storage that is not a MutableList fails with ClassCastException.
     */
    override fun b(storage: Any?) {
        (storage as MutableList<*>).clear()
    }

    override fun zza(binder: Any?): Any? = when (kind) {
        4 -> zzbsr.zzb(binder as IBinder?)
        else -> {
            val service = binder as IBinder?
            if (service == null) {
                null
            } else {
                // For a binder in the same process, queryLocalInterface returns the local object,
                // which is reused when it is a zzdc; a remote binder is wrapped in a new zzdc
                // proxy, and a null binder gives null.
                val local = service.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator")
                if (local is zzdc) local else zzdc(service)
            }
        }
    }
}

/*
 * ViewModelFactory uses kind only in zza, where 3 adapts the binder with zzbsy, 4 with zzbkq and
 * any other kind with zzbgc. The View constructor fixes kind 2 and does setup that depends on the
 * API level, keeping nothing from it. Model creation always returns a new u1.b_2, with f and r
 * both routing to a.
 */
package app.viewmodel

import android.os.Build
import android.os.IBinder
import android.view.View

import androidx.lifecycle.b1_2
import androidx.lifecycle.z0_2

import com.google.android.gms.ads.internal.util.client.zzq
import com.google.android.gms.internal.ads.zzbgc
import com.google.android.gms.internal.ads.zzbkq
import com.google.android.gms.internal.ads.zzbsy

import app.extras.c_2

import v0.u_2

import kotlin.reflect.KClass

class ViewModelFactory(@JvmField val kind: Int) : b1_2, zzq {
    constructor(view: View) : this(2) {
        // On API 30 and later a u_2 is built and given the view; on earlier levels a kc.c_2 is
        // built instead. Neither object is stored.
        if (Build.VERSION.SDK_INT >= 30) {
            u_2(view).n = view
        } else {
            kc.c_2(view)
        }
    }

    override fun a(modelClass: Class<*>): z0_2 = u1.b_2()
    override fun f(modelClass: Class<*>, extras: c_2): z0_2 = a(modelClass)

    companion object {
        @JvmField
        val BINDING_FACTORY_3 = ViewModelFactory(3)

        @JvmField
        val BINDING_FACTORY_4 = ViewModelFactory(4)

        @JvmField
        val BINDING_FACTORY_5 = ViewModelFactory(5)
    }

    override fun zza(binder: Any?): Any? = when (kind) {
        3 -> zzbsy.zzb(binder as IBinder?)
        4 -> zzbkq.zzb(binder as IBinder?)
        else -> zzbgc.zzb(binder as IBinder?)
    }

    /**
     * The Kotlin class is turned into its Java class and sent through f, so all three creation
     * paths give the same result.
     */
    override fun r(keyClass: KClass<*>, extras: c_2): z0_2 = f(keyClass.java, extras)
}

/*
 * WorkStore keeps two untyped slots, delegate and lock, whose meaning depends on the constructor
 * used. With a kc.c_2, lock is a private monitor, and the four lookup methods hold it while they
 * query the delegate. The two-argument form feeds zza, which reads delegate as a Context and lock
 * as a String. With a vb.b_2, lock starts null and later serves as a map of pending values:
 * putPending fills it and mergeAndGet folds it into a new vb.b_2. The locked lookups need a
 * non-null lock, so they suit only the first two constructors.
 */
package app.misc

import android.content.Context

import com.google.android.gms.ads.internal.util.client.zze
import com.google.android.gms.ads.internal.util.client.zzt
import com.google.android.gms.ads.internal.util.zzs

import java.util.IdentityHashMap
import java.util.LinkedHashMap

class WorkStore : zze {
    @JvmField
    var delegate: Any?

    @JvmField
    var lock: Any?

    constructor(workDatabase: kc.c_2) {
        delegate = workDatabase
        // A fresh private object means only this store's own methods compete for the monitor.
        lock = Any()
    }

    constructor(delegate: Any?, lock: Any?) {
        this.delegate = delegate
        this.lock = lock
    }

    constructor(store: vb.b_2) {
        delegate = store
        lock = null
    }

    fun containsWorkSpec(workSpecId: f3.j): Boolean {
        synchronized(lock!!) {
            return ((delegate as kc.c_2).m as LinkedHashMap<*, *>).containsKey(workSpecId)
        }
    }

    fun getWorkSpecInfo(id: f3.j): x2.i_2? {
        synchronized(lock!!) {
            return (delegate as kc.c_2).k(id)
        }
    }

    fun getWorkSpecsForId(workSpecId: String): List<*> {
        synchronized(lock!!) {
            return (delegate as kc.c_2).j(workSpecId)
        }
    }

    fun takeWorkSpec(workSpecId: f3.j): x2.i_2? {
        synchronized(lock!!) {
            return (delegate as kc.c_2).l(workSpecId)
        }
    }

    /**
     * Whatever zzP does, SUCCESS is returned once it finishes without throwing.
     */
    override fun zza(version: String): zzt {
        com.google.android.gms.ads.internal.zzt.zzc()
        zzs.zzP(delegate as Context?, lock as String?, version)
        return zzt.SUCCESS
    }

    fun putPending(key: vb.a_2, value: Any?) {
        if (lock == null) {
            // The map is created on first use with a capacity of one; IdentityHashMap compares
            // keys by reference, so two equal but distinct keys stay as separate entries.
            lock = IdentityHashMap<vb.a_2, Any?>(1)
        }
        (lock as IdentityHashMap<vb.a_2, Any?>)[key] = value
    }

    // Adds the current entries that have no pending value, then rebuilds from the pending map.
    fun mergeAndGet(): vb.b_2 {
        if (lock == null) {
            return delegate as vb.b_2
        }

        val pending = lock as IdentityHashMap<vb.a_2, Any?>
        for (entry in ((delegate as vb.b_2).a_3 as Map<*, *>).entries) {
            // Pending values win: with pending {A=1} and current {A=0, B=2}, the result is {A=1,
            // B=2}.
            if (!pending.containsKey(entry.key)) {
                pending[entry.key as vb.a_2] = entry.value
            }
        }
        delegate = vb.b_2(pending)
        // Clearing lock makes later calls return the delegate directly until putPending stages new
        // values.
        lock = null
        return delegate as vb.b_2
    }
}

/*
 * Returns one of twenty-three measurement flag values, or a fallback, according to the kind fixed
 * at construction. It also implements several listener, registry and clock interfaces whose
 * overrides are mostly empty. The companion keeps shared instances for kinds 0 through 23, and the
 * FragmentHost constructor makes a kind-27 instance. Only a few overrides do work: dispatchStart
 * forwards to the listener's onStart, currentTime reads the wall clock, and g writes a nullable
 * BooleanArray into a Parcel.
 */
package app.measurement

import android.os.Parcel

import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpr
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzqj
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzqs
import com.google.android.gms.measurement.internal.zzfy

import adapter.DataAdapter
import androidx.fragment.app.v0_2
import clock.TimeSource
import composer.CompositionListener
import host.FragmentHost
import lifecycle.LifecycleCallback
import lifecycle.ListenerRegistry
import lifecycle.Tracker
import app.main2.MainActivity
import org.parceler.j0_2
import speech.WebInterface

/**
 * Shared implementation of several small callbacks; [zza] returns the measurement flag chosen by [kind].
 */
class FlagValueSource(@JvmField val kind: Int) : FlagSupplier, j0_2, ListenerRegistry, Tracker, TimeSource, CompositionListener {
    /**
     * Instances hold only kind, so these shared fields can stand in wherever a fresh instance of
     * the same kind would do.
     */
    companion object {

        // Shared instances, one per flag index.
        @JvmField val zero = FlagValueSource(0)
        @JvmField val one = FlagValueSource(1)
        @JvmField val two = FlagValueSource(2)
        @JvmField val three = FlagValueSource(3)
        @JvmField val four = FlagValueSource(4)
        @JvmField val five = FlagValueSource(5)
        @JvmField val six = FlagValueSource(6)
        @JvmField val seven = FlagValueSource(7)
        @JvmField val eight = FlagValueSource(8)
        @JvmField val nine = FlagValueSource(9)
        @JvmField val ten = FlagValueSource(10)
        @JvmField val eleven = FlagValueSource(11)
        @JvmField val twelve = FlagValueSource(12)
        @JvmField val thirteen = FlagValueSource(13)
        @JvmField val fourteen = FlagValueSource(14)
        @JvmField val fifteen = FlagValueSource(15)
        @JvmField val sixteen = FlagValueSource(16)
        @JvmField val seventeen = FlagValueSource(17)
        @JvmField val eighteen = FlagValueSource(18)
        @JvmField val nineteen = FlagValueSource(19)
        @JvmField val twenty = FlagValueSource(20)
        @JvmField val twentyOne = FlagValueSource(21)
        @JvmField val twentyTwo = FlagValueSource(22)
        /**
         * Kind 23 has no branch in zza and returns the else value, zzqs.zza().
         */
        @JvmField val twentyThree = FlagValueSource(23)
    }

    // The arguments are not kept; this instance always has kind 27.
    constructor(host: FragmentHost, fragmentPart: v0_2) : this(27)

    // Every branch but the last first reads zzfy.a, which loads the flag registry class.
    override fun zza(): Any? {
        // The kind-27 instance from the secondary constructor also falls to else, as does any kind
        // outside 0..22.
        return when (kind) {
            0 -> { zzfy.a; zzpc.zzA() }
            1 -> { zzfy.a; zzpc.zzK().toInt() }
            2 -> { zzfy.a; zzpc.zzR() }
            3 -> { zzfy.a; zzpc.zzaf() }
            4 -> { zzfy.a; zzpc.zzi() }
            5 -> { zzfy.a; zzpc.zzF() }
            6 -> { zzfy.a; zzpc.zzas().toInt() }
            7 -> { zzfy.a; zzpc.zzt().toInt() }
            8 -> { zzfy.a; zzqm.zzf() }
            9 -> { zzfy.a; zzqm.zzd().toInt() }
            10 -> { zzfy.a; zzpc.zzq().toInt() }
            11 -> { zzfy.a; zzpc.zzaj().toInt() }
            12 -> { zzfy.a; zzpc.zzY() }
            13 -> { zzfy.a; zzpc.zzaw() }
            14 -> { zzfy.a; zzpc.zzZ() }
            15 -> { zzfy.a; zzpc.zzv().toInt() }
            16 -> { zzfy.a; zzpu.zzc() }
            17 -> { zzfy.a; zzqj.zza() }
            18 -> { zzfy.a; zzpr.zzb() }
            19 -> { zzfy.a; zzqp.zzg() }
            20 -> { zzfy.a; zzqp.zzh() }
            21 -> { zzfy.a; zzpl.zza() }
            22 -> { zzfy.a; zzpc.zzan().toInt() }
            else -> zzqs.zza()
        }
    }

    /**
     * These overrides, like registerListener, refresh, showMessage and stop below, have empty
     * bodies, and registering a listener keeps no reference to it.
     */
    override fun start(type: String) {}
    override fun sync(type: String, data: String) {}
    override fun clear() {}

    override fun prepare() {}
    override fun onPause() {}
    override fun destroy(){}
    override fun setVisible(isVisible: Boolean){}
    override fun setLoading(isLoading: Boolean){}
    override fun setEnabled(isEnabled: Boolean){}
    override fun onCompositionComplete(uid: String,messageId: String){}
    override fun onCompositionClose(){}

    override fun registerListener(listener: LifecycleCallback?) {
    }

    override fun dispatchStart(listener: LifecycleCallback) {
        // This is the one lifecycle hook with an effect: it calls onStart on the given listener at
        // once, on the calling thread.
        return listener.onStart()
    }

    override fun refresh() {
    }

    override fun showMessage(
        mainActivity: MainActivity?,
        isReply: Boolean,
        delayed: Boolean,
        webInterface: WebInterface?,
        dataAdapter: DataAdapter?,
    ) {
    }

    override fun currentTime(): Long {
        // Gives wall-clock milliseconds since the epoch, which can jump backwards or forwards if
        // the device clock is changed.
        return System.currentTimeMillis()
    }

    override fun stop() {}

    // Writes the array length (-1 for null) followed by the values.
    override fun g(value: Any?, parcel: Parcel) {
        // A non-null value that is not a BooleanArray throws ClassCastException here, while null
        // writes the -1 marker and stops.
        val values = value as BooleanArray? ?: run {
            parcel.writeInt(-1)
            return
        }

        // Parcel.writeBooleanArray writes its own length before the elements, each as an int 1 or
        // 0, so [true, false] becomes 2, 2, 1, 0 and a reader must consume both lengths.
        parcel.writeInt(values.size)
        parcel.writeBooleanArray(values)
    }
}

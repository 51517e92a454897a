/*
 * SwitchingCallbacks is one class that implements many unrelated callback interfaces, and the Int
 * kind chooses a branch only in accept, toString and zza. Every other method ignores kind and does
 * one fixed thing: rethrow, return the input unchanged, log, set a media data source or build a
 * value. The companion holds one prebuilt instance for each kind in use, so callers share
 * instances instead of constructing new ones. Instances keep no state apart from kind, so the
 * order in which methods are called does not matter.
 */
package app.media

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import androidx.datastore.core.CorruptionException
import androidx.lifecycle.b1_2
import androidx.lifecycle.w0_2
import androidx.lifecycle.z0_2
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import androidx.preference.o_2

import cf.h_2

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.common.zzd
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzv
import com.google.android.gms.internal.maps.zzg
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import e7.l0_2

import i4.l_2
import i4.z_2

import ic.n_2

import app.extras.c_2

import kotlin.reflect.KClass

import java.io.IOException
import java.util.logging.Level

import l2.j

class SwitchingCallbacks(@JvmField val kind: Int) : b1_2, o_2, b1.b_2, zzd, h_2, Continuation<Any?, Any?>,
        RemoteCall<Any?, Any?>, zzg, l_2, z_2, ic.o_2, n_2,
        k2.b_2, l7.m_2 {
    /**
     * Every call ends in UnsupportedOperationException whatever the class is, so this factory
     * never builds a model through this path.
     */
    override fun a(modelClass: Class<*>): z0_2 = throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")

    @Throws(RemoteException::class)
    override fun accept(t: Any?, u: Any?) {
        // Kind 13 passes the completion source straight to zzdz.zzy; every other kind wraps it in
        // l0_2 and sends it through the client's service cast to zzv; a t or u of any other type
        // fails with ClassCastException.
        when (kind) {
            13 -> (t as zzdz).zzy(u as TaskCompletionSource<*>)
            else -> ((t as zzdz).service as zzv).zzE(l0_2(u as TaskCompletionSource<*>))
        }
    }

    /**
     * The input comes back unchanged, which matches the IdentityFunction name that toString gives
     * kind 22.
     */
    override fun apply(t: Any?): Any? = t

    /**
     * Rethrowing the corruption passes the failure to the caller instead of giving any replacement
     * value.
     */
    override fun c(exception: CorruptionException): Any? = throw exception

    /**
     * TextUtils.isEmpty is true for both null and "", so a list with no selected entry shows the
     * not_set string; an entry such as "Dark" is returned as it is.
     */
    override fun d(preference: Preference): CharSequence? = with(preference as ListPreference) {
        getEntry().run { if (TextUtils.isEmpty(this)) context.getString(R.string.not_set) else this }
    }

    override fun e() {}

    // a() always throws, so the NullPointerException is never reached.
    override fun f(modelClass: Class<*>, extras: c_2) = a(modelClass).run { throw NullPointerException() }

    override fun g(bitmap: Bitmap, data: c4.a_2) {}

    /**
     * Level.OFF messages are dropped; any other level is logged under the tag EventBus at the
     * priority from toAndroidLogLevel.
     */
    override fun b(level: Level, msg: String) {
        when {
            level != Level.OFF -> Log.println(level.toAndroidLogLevel(), "EventBus", msg)
        }
    }

    override fun j(level: Level, msg: String, t: Throwable) {
        when {
            // The stack trace goes after a newline, so the message and the trace land in one log
            // record.
            level != Level.OFF -> Log.println(level.toAndroidLogLevel(), "EventBus", msg + '\n' + Log.getStackTraceString(t))
        }
    }

    /**
     * The five configuration fields a through e are passed to j in that same order.
     */
    override fun h(configuration: k2.a_2): k2.c_2 = j(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)

    /**
     * Key class and extras are ignored, and each call returns a new w0_2.
     */
    override fun r(keyClass: KClass<*>, extras: c_2) = w0_2()

    /**
     * Only the raw descriptor is handed over; the ParcelFileDescriptor is not closed here, so it
     * must stay open while the extractor reads from it.
     */
    @Throws(IOException::class)
    override fun k(extractor: MediaExtractor, videoSource: Any?): Unit = extractor.setDataSource((videoSource as ParcelFileDescriptor).fileDescriptor)

    override fun s(retriever: MediaMetadataRetriever, videoSource: Any?): Unit = retriever.setDataSource((videoSource as ParcelFileDescriptor).fileDescriptor)

    /**
     * No predicate result is ever produced, because every call throws.
     */
    override fun test(t: Any?): Boolean = throw NullPointerException()

    /**
     * The task is ignored and the continuation always yields null.
     */
    override fun then(task: Task<Any?>): Any? = null

    /**
     * Only kind 22 has a fixed name; all other kinds use the default Object text.
     */
    override fun toString(): String = when(kind) {
        22 -> "IdentityFunction"
        else -> super.toString()
    }

    /**
     * Kinds 24 to 28 each read their own value, and any other kind, including 29, falls through to
     * zzT; kind 27 turns its result into an Int.
     */
    override fun zza(): Any? = when(kind) {
        24 -> zzpi.zzb()
        25 -> zzpc.zzb()
        26 -> zzpc.zze()
        27 -> zzpc.zzao().toInt()
        28 -> zzpc.zzau()
        else -> zzpc.zzT()
    }

    companion object {
        @JvmField
        val INSTANCE_11 = SwitchingCallbacks(11)

        @JvmField
        val INSTANCE_12 = SwitchingCallbacks(12)

        @JvmField
        val INSTANCE_13 = SwitchingCallbacks(13)

        @JvmField
        val INSTANCE_14 = SwitchingCallbacks(14)

        @JvmField
        val INSTANCE_24 = SwitchingCallbacks(24)

        @JvmField
        val INSTANCE_25 = SwitchingCallbacks(25)

        @JvmField
        val INSTANCE_26 = SwitchingCallbacks(26)

        @JvmField
        val INSTANCE_27 = SwitchingCallbacks(27)

        @JvmField
        val INSTANCE_28 = SwitchingCallbacks(28)

        @JvmField
        val INSTANCE_29 = SwitchingCallbacks(29)

        /**
         * Both shared slots start null, and nothing in this class assigns them.
         */
        @JvmField
        var primaryInstance: SwitchingCallbacks? = null

        @JvmField
        var secondaryInstance: SwitchingCallbacks? = null

        // Maps java.util.logging levels to android.util.Log priorities.
        @JvmStatic
        fun Level.toAndroidLogLevel(): Int = when {
            // For example, FINER (400) maps to VERBOSE, FINE (500) to DEBUG, INFO (800) to INFO,
            // WARNING (900) to WARN and SEVERE (1000) to ERROR.
            intValue() < 800 -> when {
                intValue() < 500 -> Log.VERBOSE
                else -> Log.DEBUG
            }
            intValue() < 900 -> Log.INFO
            intValue() < 1000 -> Log.WARN
            else -> Log.ERROR
        }
    }
}

/*
 * Returns one of twenty-two measurement flag values, or a fallback, according to the kind fixed at
 * construction. It also implements several tracker, clock and web interfaces whose overrides are
 * empty apart from currentTime. The companion keeps one shared instance for each kind from 0 to
 * 22. Two helpers sit beside the flag lookup: wrapComponents rebuilds the component list from a
 * ComponentRegistrar, and openGetConnection opens a Firebase Performance instrumented HTTP GET and
 * wraps the connected HttpURLConnection in an HttpResult.
 */
package app.measurement

import android.os.SystemClock

import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpf
import com.google.android.gms.internal.measurement.zzpl
import com.google.android.gms.internal.measurement.zzpu
import com.google.android.gms.internal.measurement.zzqg
import com.google.android.gms.internal.measurement.zzqm
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.internal.measurement.zzqv
import com.google.android.gms.internal.measurement.zzrh
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.stats.zzd
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import clock.TimeSource
import components.ComponentSpec
import form.FormField
import glue.IndexedCallback
import lifecycle.Tracker
import network.HttpResult
import speech.WebInterface
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * kind only selects the branch in zza, and the other methods ignore it.
 */
class ConnectionValueSource(@JvmField val kind: Int) : FlagSupplier, zzd, Tracker, TimeSource, WebInterface {
    companion object {

        // Shared instances, one per flag index.
        @JvmField val zero = ConnectionValueSource(0)
        @JvmField val one = ConnectionValueSource(1)
        @JvmField val two = ConnectionValueSource(2)
        @JvmField val three = ConnectionValueSource(3)
        @JvmField val four = ConnectionValueSource(4)
        @JvmField val five = ConnectionValueSource(5)
        @JvmField val six = ConnectionValueSource(6)
        @JvmField val seven = ConnectionValueSource(7)
        @JvmField val eight = ConnectionValueSource(8)
        @JvmField val nine = ConnectionValueSource(9)
        @JvmField val ten = ConnectionValueSource(10)
        @JvmField val eleven = ConnectionValueSource(11)
        @JvmField val twelve = ConnectionValueSource(12)
        @JvmField val thirteen = ConnectionValueSource(13)
        @JvmField val fourteen = ConnectionValueSource(14)
        @JvmField val fifteen = ConnectionValueSource(15)
        @JvmField val sixteen = ConnectionValueSource(16)
        @JvmField val seventeen = ConnectionValueSource(17)
        @JvmField val eighteen = ConnectionValueSource(18)
        @JvmField val nineteen = ConnectionValueSource(19)
        @JvmField val twenty = ConnectionValueSource(20)
        @JvmField val twentyOne = ConnectionValueSource(21)
        /**
         * Kind 22 has no branch of its own in zza, so this instance returns the else value,
         * zzqg.zza().
         */
        @JvmField val twentyTwo = ConnectionValueSource(22)
    }

    // Every branch but the last first reads zzfy.a, which loads the flag registry class.
    override fun zza(): Any? {
        // A branch ending in toInt() narrows its value to Int, so kind 6, for example, yields an
        // Int and not the type zzpc.zzo() returns.
        return when (kind) {
            0 -> { zzfy.a; zzpc.zzL() }
            1 -> { zzfy.a; zzpc.zzS() }
            2 -> { zzfy.a; zzpc.zzf() }
            3 -> { zzfy.a; zzpc.zzE() }
            4 -> { zzfy.a; zzpc.zzV() }
            5 -> { zzfy.a; zzpc.zzat() }
            6 -> { zzfy.a; zzpc.zzo().toInt() }
            7 -> { zzfy.a; zzqm.zza() }
            8 -> { zzfy.a; zzqm.zzb() }
            9 -> { zzfy.a; zzpc.zzu().toInt() }
            10 -> { zzfy.a; zzpc.zzae() }
            11 -> { zzfy.a; zzpc.zzac() }
            12 -> { zzfy.a; zzpc.zzD() }
            13 -> { zzfy.a; zzpc.zzar().toInt() }
            14 -> { zzfy.a; zzpc.zzw().toInt() }
            15 -> { zzfy.a; zzpc.zzB().toInt() }
            16 -> { zzfy.a; zzpu.zzd() }
            17 -> { zzfy.a; zzpf.zza().toInt() }
            18 -> { zzfy.a; zzrh.zza() }
            19 -> { zzfy.a; zzqp.zzi() }
            20 -> { zzfy.a; zzpl.zzb() }
            21 -> { zzfy.a; zzqv.zza() }
            else -> zzqg.zza()
        }
    }

    /**
     * Calls through these interface methods change nothing, so a shared instance can be handed to
     * any of them without side effects.
     */
    override fun remove(id: String) {
        return
    }

    override fun cancel(_createConnection: String?) {
        return
    }

    override fun update(value: Int, _template: String) {
        return
    }

    override fun setField(field: FormField, value: String) {
        return
    }

    override fun shutdown() {
        return
    }

    /**
     * Gives milliseconds since boot, counting deep sleep. It does not jump when the user or
     * network changes the wall clock, so it suits measuring intervals.
     */
    override fun currentTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun flush() {
        return
    }

    override fun recordEvents(vararg id: String?) {
        return
    }

    override fun close(id: String) {
        return
    }

    override fun setLevel(value: Int) {
        return
    }

    override fun reset() {
        return
    }

    // Named components get an IndexedCallback in place of their factory.
    fun wrapComponents(registrar: ComponentRegistrar): List<ComponentSpec> {
        // The cast checks only that the result is a List, so an element that is not a
        // ComponentSpec fails with ClassCastException when the loop reads it.
        @Suppress("UNCHECKED_CAST")
        val components = registrar.getComponents() as List<ComponentSpec>
        val wrapped =
            arrayListOf<ComponentSpec>()

        // The output keeps the input order and size, with one spec per component.
        for (component in components) {
            var spec = component

            val name = component.name
            // A component with a null name is added as it is, without a new factory.
            if (name != null)
                spec =
                    ComponentSpec(
                        name,
                        component.providedTypes,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        IndexedCallback(17, name, component),
                        component.publishedEvents
                    )

            wrapped.add(spec)
        }

        return wrapped
    }

    @Throws(IOException::class)
    fun openGetConnection(url: String): HttpResult {
        // URL() throws MalformedURLException, an IOException, for a bad string, and the cast fails
        // for non-HTTP schemes such as file URLs.
        val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
        connection.requestMethod = "GET"
        // connect() performs network I/O, so on Android it must run off the main thread, and
        // network failures surface as IOException.
        connection.connect()
        return HttpResult(connection)
    }
}

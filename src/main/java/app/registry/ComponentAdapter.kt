/*
 * Serves as one shared callback object whose role is fixed by kind when it is built. Each instance
 * serves a single role, and the secondary constructor always sets kind 11. The create method
 * returns a component for a given kind, apply turns a session event into bytes or checks whether a
 * cursor has rows, and onComplete logs how a topic subscription went.
 */
package app.registry

import android.database.Cursor
import android.util.Log
import com.google.android.gms.internal.ads.o2_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import components.ComponentProvider
import logging.Logger2
import persistence.QueryFunction
import io.reactivex.functions.Consumer
import sessions.SessionEvent
import sessions.SessionEventCodec
import sessions.SessionEventLogger
import transport.PayloadTransformer
import transport.ScheduleCallback
import java.util.concurrent.ScheduledExecutorService
import pl.obsalix.poczta.NextApplication

class ComponentAdapter(val kind: Int) : ComponentProvider, PayloadTransformer, ScheduleCallback, OnCompleteListener<Any>, Consumer<Any>, QueryFunction {

    // The session event encoder is the only callback that is built from a logger.
    constructor(logger: SessionEventLogger) : this(11)

    /**
     * Kinds 0 to 3 ignore the container. Any kind not listed here, including 11, falls through to
     * the dynamic links registrar, so the when itself never rejects a kind.
     */
    override fun create(container: o2_2): Any =
        when (kind) {
            // The cast throws ClassCastException if the held value is not a
            // ScheduledExecutorService.
            0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            3 -> {
                ExecutorsRegistrar.a
                MainThreadExecutor.INSTANCE
            }
            8 -> TransportRegistrar.c(container)
            9 -> TransportRegistrar.b(container)
            10 -> TransportRegistrar.a(container)
            12 -> FirebaseSessionsRegistrar.b(container)
            13 -> FirebaseSessionsRegistrar.a(container)
            23 -> FirebaseInstallationsRegistrar.a(container)
            else -> FirebaseDynamicLinkRegistrar.a(container)
        }

    /**
     * Kind 11 needs a SessionEvent and every other kind needs a Cursor. A null or mistyped value
     * makes the cast throw. For a cursor, a count of 0 gives false and 3 gives true.
     */
    override fun apply(value: Any?): Any =
        when (kind) {
            11 -> (value as SessionEvent).run {
                // The apply block logs the event type but still returns the encoded string, which
                // is then turned into UTF-8 bytes.
                SessionEventCodec.encoder.encode(this).apply {
                    Log.d("FirebaseSessions", "Session Event Type: ${value.eventType.name}")
                }.toByteArray(Charsets.UTF_8)
            }
            else -> (value as Cursor).count > 0
        }

    override fun accept(error: Any?) {
        (error as Throwable).let {
            NextApplication.instance.let {}
        }
    }

    override fun onFailure(error: Exception) {
    }

    /**
     * Both outcomes log the same topic name, and the task's result is never read.
     */
    override fun onComplete(task: Task<Any>) {
        if(task.isSuccessful){
            Logger2.root.log("Subscribed to topic '%s'", "tech")
        }else {
            Logger2.root.logError(task.exception, "Error when subscribe '%s' topic", "tech")
        }
    }


}

/*
 * Adapts one object to many callback interfaces: each override casts target to the type its call
 * site needs and, in several methods, switches on kind to pick a branch. Results flow from file
 * choosers, in-app message triggers, FCM tasks, WorkManager completers, Gson construction, OkHttp
 * calls and SQL event-store maintenance through the matching method to the target. The
 * attachCompleter FCM branch creates a pair of FcmRegistrationCallback objects that share one
 * holder of the completer, so whichever of them runs finishes the work. The kind and the target
 * must be paired as each method expects, or a cast throws ClassCastException.
 */
package app.messaging

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.r
import androidx.appcompat.app.v_2
import androidx.appcompat.widget.AppCompatEditText
import builders.ContextBuilder
import clock.TimeSource
import com.google.android.gms.internal.ads.o2_2
import com.google.android.gms.internal.ads.ul
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import components.InstanceFactory
import construction.InstanceAllocator
import com.google.gson.internal.ObjectConstructor
import contentcompat.CompatPayloadBuilder
import contentcompat.PayloadBuilder
import contentcompat.PlatformPayloadBuilder
import contentcompat.ViewContent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus as Bus
import event.OnCreateNewMailEvent as SendMailEvent
import fcm.PendingTask
import fcm.WakefulIntents
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import handlers.CompletionHandler
import inputcontent.ContentInfoImpl
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ScheduledFuture
import listeners.ResultListener
import listeners.ResultPayload
import logging.Logger2 as Logger
import metrics.DropReason
import metrics.MetricsSnapshot
import model.MessageCache
import model.TriggeredMessage
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import persistence.MetricsStore
import persistence.SqlEventStore
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta.fmc.FCMRegisterWork
import pl.obsalix.poczta.view.ValidableEditText
import pl.obsalix.poczta_next.R
import presentation.MessagePresenter
import priority.PriorityMapping
import push.PushRegistration
import app.rating.RateAppDialog as RatingDialog
import refs.ObjectRef
import api.ConfigHolder
import app.prefs.AppPreferences2
import shared.CursorCallback
import shared.DisplayCallbacks
import shared.ImpressionStorage
import shared.MetricsLogger
import shared.RateLimit
import shared.RateLimiter
import app.main2.FcmTokenListener
import io.reactivex.SingleSource
import androidx.activity.result.ActivityResultCallback
import sync.GuardedWork
import transport.TransportTarget
import util.ListenerRegistry
import util.MetricsBuilder
import util.StartupRescheduler
import validation.ErrorToast
import validation.MessageHandler
import androidx.work.ListenableWorker

/**
 * One callback object for many call sites: [kind] selects the behaviour and [target]
 * holds the object that behaviour works on.
 */
class CallbackDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) :
    OnCompleteListener<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    GuardedWork,
    Continuation<Any?, Any?>,
    ObjectConstructor<Any?>,
    ActivityResultCallback<Any?>,
    MessageHandler,
    Consumer<Any?>,
    InstanceFactory,
    ResultListener,
    Function<Any, Any?>,
    EventListener.Factory {

    /**
     * RESULT_OK with a URI delivers that one URI, and RESULT_CANCELED delivers null. Any other
     * code delivers nothing.
     */
    override fun onActivityResult(o: Any?) {
        // The target must be the activity that opened the chooser; its filePathCallback is read on
        // each delivery path and cleared at the end.
        val activity = target as WebViewActivity
        val result = o as ActivityResult
        val data = result.data
        val resultCode = result.resultCode
        if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
            val logger = Logger.tree
            logger.debug("a file has been selected")
            // The callback takes an array of URIs, so the single selected URI is wrapped in a
            // one-element array.
            val uris = arrayOf(data.data)
            val callback = activity.filePathCallback
            if (callback != null) {
                callback.onReceiveValue(uris)
            } else {
                logger.info("File upload callback is null, cannot deliver result")
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            val callback = activity.filePathCallback
            if (callback != null) {
                callback.onReceiveValue(null)
            } else {
                Logger.tree.info("File upload callback is null, cannot deliver result")
            }
        }
        // Cleared on every path, including unhandled result codes, so a callback already used or
        // skipped is never invoked by a later result.
        activity.filePathCallback = null
    }

    override fun accept(o: Any?) {
        // Needs a MessagePresenter target and a TriggeredMessage argument; if the presenter has no
        // display, the message is dropped without any callback being built.
        val presenter = target as MessagePresenter
        val triggered = o as TriggeredMessage
        val display = presenter.display
        if (display != null) {
            val message = triggered.message
            val deps = presenter.callbackDependencies
            val trigger = triggered.trigger
            // A new DisplayCallbacks is built for each message, binding the presenter's shared
            // dependencies to this message and its trigger; each dependency cast must match the
            // type listed or the display call is never reached.
            display.displayMessage(
                message,
                DisplayCallbacks(
                    deps.a as ImpressionStorage,
                    deps.b as TimeSource,
                    deps.c as RateLimiter,
                    deps.d as RateLimit,
                    deps.e as MessageCache,
                    deps.f as MetricsLogger,
                    deps.g_3 as ListenerRegistry,
                    message,
                    trigger,
                ),
            )
        }
    }

    /**
     * Every kind expects a one-argument function as its target. The result
     * must be a SingleSource, or the cast throws.
     */
    override fun apply(o: Any): Any? {
        // Kinds 18, 19 and every other kind run identical code, so the kind value does not change
        // the result.
        when (kind) {
            18 -> {
                val transform = target as (Any?) -> Any?
                return transform.invoke(o) as SingleSource<*>
            }
            19 -> {
                val transform = target as (Any?) -> Any?
                return transform.invoke(o) as SingleSource<*>
            }
            else -> {
                val transform = target as (Any?) -> Any?
                return transform.invoke(o) as SingleSource<*>
            }
        }
    }

    /**
     * Kind 13 handles the rating dialog's mail choice and postpones the next rating prompt by one
     * month. Other kinds show message as an error toast.
     */
    override fun onMessage(message: String) {
        when (kind) {
            13 -> {
                val dialog = target as RatingDialog
                // Recipient and subject both come from string resources, so they follow the
                // device's locale.
                val recipient = dialog.getString(R.string.writeToUsMail)
                val subject = dialog.getString(R.string.playRatingMailToBokSubject)
                val mail = o2_2(22, recipient, subject)
                // The mail itself is composed by whichever subscriber handles the event on the
                // default bus; this method only posts it.
                Bus.getDefault().post(SendMailEvent(mail))
                AppPreferences2.setShowPlayAlertDelay(AppPreferences2.MILISECONDS_1_MONTH)
                // Dismissal happens after the event is posted and the delay stored, so closing the
                // dialog cannot skip either step.
                dialog.dismiss()
            }
            else -> {
                // Any kind other than 13 needs a ValidableEditText target, whose context is used
                // to show the toast.
                val view: View = target as ValidableEditText
                ErrorToast.show(view.context, message)
            }
        }
    }

    override fun onResultReady(payload: ResultPayload) {
        // The target must itself be a ResultListener, so this object acts as a wrapper that hands
        // the payload on.
        val listener = target as ResultListener
        // Deliver the result to the wrapped listener on the main thread.
        Handler(Looper.getMainLooper()).post(r(27, listener, payload))
    }

    override fun create(call: Call): EventListener {
        // The target must be an EventListener; it and the call are passed to _UtilJvmKt.b, which
        // builds the listener returned for this call.
        return _UtilJvmKt.b(target as EventListener, call)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            1 -> {
                val work = target as FCMRegisterWork
                // The completer is wrapped once in a holder that both registration callbacks
                // share, so either outcome can set the work result.
                val holder = v_2(25, completer)
                // Without a session there is nothing to register, so the work succeeds at once and
                // no registration request is made.
                if (ConfigHolder.configService.session() != null) {
                    val applicationContext = work.applicationContext
                    val onToken = FcmRegistrationCallback(work, holder)
                    val onError = FcmRegistrationCallback(holder)
                    PushRegistration.registrar.register(applicationContext, onToken, onError)
                } else {
                    completer.set(ListenableWorker.Result.success())
                }
                // Returns null as the future's label; the result is set later by one of the FCM
                // callbacks.
                return null
            }
            else -> {
                val job: Job = target as Deferred<*>
                // The completer is resolved from the Deferred's completion, and the returned
                // string is the future's label.
                job.invokeOnCompletion(CompletionHandler(3, completer, job))
                return "Deferred.asListenableFuture"
            }
        }
    }

    override fun construct(): Any? {
        when (kind) {
            10 -> {
                val constructor = target as Constructor<*>
                try {
                    // Kind 10 calls the target's no-argument constructor.
                    return constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + constructor.toString() + "' with no args",
                        e,
                    )
                } catch (e: InvocationTargetException) {
                    // The cause is unwrapped so the exception thrown inside the constructor, not
                    // the reflection wrapper, becomes the cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + constructor.toString() + "' with no args",
                        e.cause,
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e,
                    )
                }
            }
            else -> {
                // Any other kind treats the target as a Class and lets InstanceAllocator create
                // it; any failure is rethrown with the type named in the message.
                val type = target as Class<*>
                try {
                    return InstanceAllocator.instance.allocate(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e,
                    )
                }
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            2 -> {
                // Kind 2 expects a target whose u field holds an SqlEventStore.
                val store = ((target as ul).u as MetricsStore) as SqlEventStore
                val database = store.database()
                // Clearing dropped counts and stamping the upload time share one transaction, so
                // either both take effect or neither does.
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            3 -> {
                val store = target as SqlEventStore
                // The builder starts with no time window, no global metrics, an empty namespace
                // and an empty per-source list, which CursorCallback fills from the dropped-event
                // rows.
                val builder = MetricsBuilder(12)
                builder.timeWindow = null
                builder.logSourceMetrics = ArrayList<Any?>()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database = store.database()
                database.beginTransaction()
                val snapshot = try {
                    val read = SqlEventStore.readCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        CursorCallback(store, map, builder, 12),
                    ) as MetricsSnapshot
                    // Marked successful only after the read and the cast to MetricsSnapshot
                    // succeed; if either throws, endTransaction rolls back.
                    database.setTransactionSuccessful()
                    read
                } finally {
                    database.endTransaction()
                }
                return snapshot
            }
            4 -> {
                val store = target as SqlEventStore
                // Cutoff example: clock 1,000,000 ms and TTL 400,000 ms give 600,000, so events
                // older than 600,000 ms are counted and removed.
                val cutoff = store.clock.time() - store.config.eventTtlMs
                val database = store.database()
                database.beginTransaction()
                val deleted = try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args,
                    )
                    try {
                        // Each row is one transport's count of expired events, recorded as
                        // MESSAGE_TOO_OLD before those events are deleted.
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Uses the same cutoff argument as the count query inside the same
                    // transaction, so the rows counted are the rows deleted; the value delete
                    // returns is this branch's result.
                    val removed = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    removed
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            else -> {
                val rescheduler = target as StartupRescheduler
                val database = (rescheduler.store as SqlEventStore).database()
                database.beginTransaction()
                val contexts = try {
                    // The join keeps only transport contexts that still have at least one stored
                    // event, and distinct removes duplicate contexts.
                    val cursor = database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>(),
                    )
                    val list = try {
                        val found = ArrayList<Any?>()
                        while (cursor.moveToNext()) {
                            val contextBuilder = TransportTarget.builder()
                            contextBuilder.setBackendName(cursor.getString(1))
                            // The stored integer priority is mapped back through
                            // PriorityMapping.fromValue.
                            contextBuilder.priority = PriorityMapping.fromValue(cursor.getInt(2))
                            val extras = cursor.getString(3)
                            // Extras are stored as Base64 text and decoded with flags 0; a null
                            // column stays null.
                            contextBuilder.extras = if (extras == null) null else Base64.decode(extras, 0)
                            found.add(contextBuilder.build())
                        }
                        found
                    } finally {
                        cursor.close()
                    }
                    database.setTransactionSuccessful()
                    list
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs after the transaction has ended, so the database transaction is
                // not held during schedule calls.
                val size = contexts.size
                var i = 0
                while (i < size) {
                    val transportTarget = contexts[i] as TransportTarget
                    i++
                    (rescheduler.scheduler as ContextBuilder).schedule(transportTarget, 1, false)
                }
                return null
            }
        }
    }

    fun onCommitContent(content: ObjectRef, flags: Int, bundle: Bundle?): Boolean {
        val view = target as AppCompatEditText
        val sdkInt = Build.VERSION.SDK_INT
        var extras = bundle
        // On API 25 or later with bit 1 of flags set, permission is requested first; if that
        // fails, the content is reported as not committed.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (content.value as ContentInfoImpl).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val parcelable = (content.value as ContentInfoImpl).unwrap() as Parcelable
            // A copy is made so the caller's bundle is never modified when the content info is
            // added.
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val info = content.value as ContentInfoImpl
        val clip = ClipData(info.description, ClipData.Item(info.contentUri()))
        val payloadBuilder: PayloadBuilder
        // API 31 and later use the platform payload builder; older versions fill a compat builder
        // with the same clip and source.
        if (sdkInt >= 31) {
            payloadBuilder = PlatformPayloadBuilder(clip, 2)
        } else {
            val compatBuilder = CompatPayloadBuilder()
            payloadBuilder = compatBuilder
            compatBuilder.clip = clip
            compatBuilder.source = 2
        }
        payloadBuilder.setLinkUri(info.linkUri())
        payloadBuilder.setExtras(extras)
        // Returns true only when performReceiveContent returns null.
        return ViewContent.performReceiveContent(view, payloadBuilder.build()) == null
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                val listener = target as FcmTokenListener
                // Kind 0: a failed task is only logged and the listener is not called; a
                // successful result, which may be null, goes to the listener.
                if (!task.isSuccessful) {
                    val exception = task.exception
                    Logger.tree.error(exception, "Fetching FCM registration token failed")
                } else {
                    val result = task.result as String?
                    listener.onToken(result)
                    Logger.tree.debug("FCM Token: %s", result)
                }
            }
            7 -> WakefulIntents.complete(target as Intent)
            // trySetResult does not throw if the task was already completed, so a repeated call
            // has no effect.
            8 -> (target as PendingTask).completion.trySetResult(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun createComponent(container: o2_2): Any? {
        when (kind) {
            15 -> return FirebaseInAppMessagingRegistrar.a(target as FirebaseInAppMessagingRegistrar, container)
            else -> return FirebaseInAppMessagingDisplayRegistrar.a(
                target as FirebaseInAppMessagingDisplayRegistrar,
                container,
            )
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // getResult rethrows an IOException raised by the task; a null bundle is treated as
        // SERVICE_NOT_AVAILABLE.
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        val registrationId = result.getString("registration_id")
        // Keys are checked in order: registration_id, then unregistered, then error; a bundle with
        // both registration_id "x" and error "y" returns "x".
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = result.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = result.getString("error")
        // An error of "RST" becomes INSTANCE_ID_RESET, and any other error string is thrown
        // unchanged as the message.
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        // A bundle with none of the three keys is logged with a stack trace and treated as service
        // unavailable.
        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }
}

/*
 * Bundles many single-method callbacks into one class whose constructor argument [type] picks the
 * branch in then(task), onActivityResult, accept, construct and dispatch, while the other methods
 * ignore it. The methods do not call one another and share no state beyond [type], so each
 * instance only serves the interface a caller registers it for. Inputs arrive as Any and are cast
 * to the type each branch expects, so a value that does not match the chosen branch fails with a
 * ClassCastException.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.preference.Preference
import com.google.android.gms.internal.ads.o2_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.appupdate.b_2
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerfRegistrar
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import app.components.ComponentFactory
import androidx.activity.result.ActivityResultCallback
import org.greenrobot.eventbus.EventBus as EventHub
import event.OnSettingsItemsLoaded as SettingsItemsLoadedEvent
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsWrapper
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import logging.Logger2 as Logger
import app.prefs.AppPreferences2 as AppPreferences
import app.providers.ValueProvider
import io.reactivex.functions.Consumer
import app.reporting.Report
import speech.SpeechAssistantBridge
import app.transform.ValueTransformer
import app.transition.TransitionCallbacks
import app.transition.TransitionNotifier
import app.transition.TransitionSource
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings

// Shared callback; [type] selects the behaviour where a method depends on it.
class DispatchCallback(@JvmField val type: Int) : Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    ValueProvider, ObjectConstructor<Any>, ValueTransformer, ActivityResultCallback<Any>, TransitionNotifier, ComponentFactory,
    InsetsListener, Consumer<Any>, Preference.OnPreferenceChangeListener {
    /**
     * Ignores [type]; the result comes straight from FirebasePerfRegistrar.a applied to the
     * container.
     */
    override fun create(container: o2_2): Any {
        return FirebasePerfRegistrar.a(container)
    }

    /**
     * Queues an operation built from "S" and "tech" on the scheduler, pairs it with a new
     * completion source, then starts processing; the returned task completes only when that source
     * is set.
     */
    override fun then(o: Any?): Task<Any?> {
        val scheduler = o as SubscriptionScheduler
        val messaging = FirebaseMessaging.l
        val operation = SubscriptionOperation("S", "tech")
        val store = scheduler.store
        // The append happens while holding the store's monitor, so it is serialized with any other
        // block that locks the same store object.
        synchronized(store) { store.queue.add(operation.serialized) }
        val source = TaskCompletionSource<Any?>()
        scheduler.addPendingOperation(operation, source)
        val task = source.task
        scheduler.startProcessing()
        return task
    }

    /**
     * The finished task is not inspected: an instance with type 0 yields 403 and any other type,
     * for example 5, yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (type) {
            0 -> 403
            else -> -1
        }
    }

    /**
     * Type 15 receives the Boolean result of a permission request; every other type expects an
     * ActivityResult from the ringtone picker.
     */
    override fun onActivityResult(o: Any) {
        val result: ActivityResult
        when (type) {
            15 -> {
                val granted = o as Boolean
                Logger.tree.log("Notification permission isGranted = %b", granted)
            }
            else -> {
                result = o as ActivityResult
                // Any code other than RESULT_OK is logged as a cancel.
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (data != null) {
                        // The value obtained through b_2.n for EXTRA_RINGTONE_PICKED_URI is cast
                        // to Uri; a null intent or a null URI leaves the stored notification sound
                        // unchanged.
                        val uri: Uri? = b_2.n(
                            RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                            data
                        ) as Uri?
                        if (uri != null) {
                            Logger.tree.log("Selected sound uri: $uri")
                            AppPreferences.setNotificationSound(uri)
                        }
                    }
                } else {
                    Logger.tree.log("Notification sound chooser canceled")
                }
            }
        }
    }

    /**
     * Always throws, whatever [type] is, so an instance must not be used as a ValueProvider.
     */
    override fun get(): Any {
        throw IllegalStateException()
    }

    /**
     * Type 13 is the success path and receives SSettings; any other type treats the argument as
     * the Throwable of a failed load.
     */
    override fun accept(o: Any) {
        val e : Throwable
        when (type) {
            13 -> {
                val settings: SSettings = o as SSettings
                Logger.tree.log("loadSettingsMenu success")
                // Subscribers registered on the default EventBus receive the loaded settings.
                EventHub.getDefault().post(SettingsItemsLoadedEvent(settings))
            }
            else -> {
                e = o as Throwable
                Logger.tree.logError(e, "loadSettingsMenu failed")
            }
        }
    }

    /**
     * Ignores [type]; the report is encoded with ProtoHolder.instance into an in-memory stream and
     * the collected bytes are returned.
     */
    override fun apply(o: Any): Any {
        val report = o as Report
        val encoder = ProtoHolder.instance
        val stream = ByteArrayOutputStream()
        try {
            encoder.encode(report, stream)
        } catch (ex: IOException) {
        }
        return stream.toByteArray()
    }

    override fun onPreferenceChange(preference: Preference, o: Any?): Boolean {
        // The switch's new value arrives as a Boolean and sets the assistant's visibility
        // directly; the new value is accepted.
        val visible = o as Boolean
        Logger.tree.log("assistant switchOnInAppSettings(%s)", visible)
        SpeechAssistantBridge.assistanceConsumer.setVisible(visible)
        return true
    }


    /**
     * Each type from 4 to 11 gets its own empty collection; type 6 gives a TreeMap, whose keys
     * must be mutually comparable, and any other type, such as 0 or 12, falls through to an
     * ArrayDeque, which rejects null elements.
     */
    override fun construct(): Any {
        return when (type) {
            4 -> LinkedTreeMap<Any?, Any?>(true)
            5 -> LinkedHashMap<Any, Any>()
            6 -> TreeMap<Any, Any>()
            7 -> ConcurrentHashMap<Any, Any>()
            8 -> ConcurrentSkipListMap<Any, Any>()
            9 -> ArrayList<Any>()
            10 -> LinkedHashSet<Any>()
            11 -> TreeSet<Any>()
            else -> ArrayDeque<Any>()
        }
    }

    /**
     * Types 17, 18 and 19 forward the source to start, end and cancel; type 20 pauses and any
     * other type resumes, both without the source.
     */
    override fun dispatch(listener: TransitionCallbacks, source: TransitionSource) {
        when (type) {
            17 -> listener.onStart(source)
            18 -> listener.onEnd(source)
            19 -> listener.onCancel(source)
            20 -> listener.onPause()
            else -> listener.onResume()
        }
    }

    /**
     * The view's layout params must be MarginLayoutParams, otherwise the cast fails; the insets
     * become margins on all four sides.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        val insets = windowInsets.getInsets(647)
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = insets.left
        layoutParams.rightMargin = insets.right
        layoutParams.topMargin = insets.top
        layoutParams.bottomMargin = insets.bottom
        // Reassigning the params makes the view request a new layout with the updated margins.
        view.layoutParams = layoutParams
        // The insets are returned unconsumed, so later listeners and child views still see them.
        return windowInsets
    }
}

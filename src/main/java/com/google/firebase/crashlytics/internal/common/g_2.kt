/*
 * Runs one of many unrelated jobs as a single Runnable, chosen by caseId, and casts the three
 * constructor values to whatever that job needs. The jobs include completing a future from a
 * supplier, routing a MainActivity intent to its web view, loading an emoji font, cancelling named
 * work, collecting shared attachments and building performance metric records. Jobs share no
 * state: each reads only target, argument and extra. If a caseId is paired with values of the
 * wrong types, run() fails with a ClassCastException.
 */
package com.google.firebase.crashlytics.internal.common

import perfdata.AppState
import perfdata.GaugeData
import perfdata.MetricRecord
import perfdata.NetworkData
import perfdata.TraceData

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebSettings

import androidx.appcompat.app.r0_2
import androidx.lifecycle.l0_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.WorkerParameters
import androidx.work.impl.WorkDatabase
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl

import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.internal.ads.o2_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager

import app.web.WebAppInterface
import app.web.RequestType

import androidx.room.RoomSQLiteQuery

import emoji.FontInitializer

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import app.main2.MainActivity

import okhttp3.Response

import util.FontProviders
import util.Relay

import startup.Features
import startup.Loader

import androidx.work.Logger

import work.WorkProcessor
import work.WorkToken

import concurrent.FutureHolder

import app.util.IntentExtras
import logging.Logger2 as AppLog
import app.analytics.AnalyticsTracker as EventTracker
import speech.SpeechAssistantBridge
import logging.Logger2 as DebugLog
import messaging.IntentProcessor
import websocket.SocketListener
import transport.MetricTransport
import checks.Threads
import support.SwitchRunnable
import notify.NotificationHelper
import fontload.FontLoader
import fontload.FontProviderLoader
import fontload.LoadCallback
import initcallbacks.InitCallback
import db.Payload

// Runs one of several small tasks; caseId selects the task and its three arguments.
class g_2(
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
    val caseId: Int
) : Runnable {
    /**
     * Always builds the job for caseId 11, so the flag, completer and supplier arrive already
     * typed; this constructor cannot select case 10.
     */
    constructor(target: AtomicBoolean, argument: CallbackToFutureAdapter.Completer<Any?>, extra: () -> Any?) : this(target, argument, extra, 11)

    override fun run() {
        when (caseId) {
            11 -> {
                val called = target as AtomicBoolean
                val completer = argument as CallbackToFutureAdapter.Completer<Any?>
                val supplier = extra as () -> Any?
                if (!called.get()) {
                    try {
                        completer.set(supplier.invoke())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }
            // Case 10 follows the same steps as case 11 and uses the same three argument types.
            10 -> {
                val called = target as AtomicBoolean
                val completer = argument as CallbackToFutureAdapter.Completer<Any?>
                val supplier = extra as () -> Any?
                if (!called.get()) {
                    try {
                        completer.set(supplier.invoke())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }
            9 -> {
                val activity = target as r0_2
                val callback = argument as InitCallback
                val context = extra as Context
                Threads.check()
                // When the feature is supported, the callback is handed to the loader wrapped in
                // SwitchRunnable(16, ...). Otherwise it is posted to the main looper, so it runs
                // after the main thread's current work.
                if (Features.startup.isSupported()) {
                    Loader.instance.load(activity, SwitchRunnable(16, callback))
                } else {
                    if (activity.m) {
                        WebSettings.getDefaultUserAgent(context.applicationContext)
                    }
                    Handler(Looper.getMainLooper()).post(l0_2(21, callback))
                }
            }
            8 -> {
                val mainActivity = target as MainActivity
                val intent = argument as Intent
                val mail = extra as o2_2
                // wasPaused is cleared first and set back to true only when no branch below
                // matches the intent.
                mainActivity.wasPaused = false
                // The checks are ordered and the first match wins: a share action takes priority
                // over every extra, and the two-factor branch is reached only when mail.isEmpty()
                // returns true.
                if ("android.intent.action.SEND" == intent.action || "android.intent.action.SEND_MULTIPLE" == intent.action) {
                    mainActivity.setIntent(intent)
                    mainActivity.getWebView().handleIncomingIntent(intent, mail)
                    // Marks the intent so that code reading it later can tell the share was
                    // already passed to the web view.
                    intent.putExtra("shareAlreadyHandled", true)
                } else if (intent.hasExtra("messageToReplyId")) {
                    mainActivity.getWebView().replyMessage(intent.getStringExtra("messageToReplyId")!!)
                } else if (intent.hasExtra("messageToDeleteId")) {
                    mainActivity.getWebView().deleteMessage(intent.getStringExtra("messageToDeleteId")!!)
                } else if (intent.hasExtra("messageToShowId")) {
                    // folderToShowId defaults to 0 when absent. For example, an intent with
                    // messageToShowId but no folder extra opens that message in folder 0.
                    mainActivity.getWebView().openMessage(intent.getIntExtra("folderToShowId", 0), intent.getStringExtra("messageToShowId")!!)
                } else if (intent.hasExtra("folderToShowId")) {
                    mainActivity.getWebView().openFolder(intent.getIntExtra("folderToShowId", 0))
                } else if (intent.hasExtra("snackbarToShowId")) {
                    mainActivity.showSnackbar(intent.getStringExtra("snackbarToShowId")!!)
                } else if (!mail.isEmpty()) {
                    mainActivity.getWebView().composeFromJson(mail)
                } else if (intent.hasExtra("twoFAPayload")) {
                    mainActivity.handleTwoFaIntent(intent)
                    // Defaults to 0 if the intent has no notification id, and notification 0 (with
                    // a null tag) is cancelled instead.
                    val twoFANotificationId = intent.getIntExtra("twoFANotificationId", 0)
                    NotificationHelper(mainActivity).manager.cancel(null, twoFANotificationId)
                } else {
                    mainActivity.wasPaused = true
                }
            }
            7 -> {
                val listener = target as SocketListener
                val error = argument as Throwable
                val response = extra as Response?
                DebugLog.debug("ws:onFailure: ${error.message} code = ${response?.code() ?: "response==null"}")
                listener.owner.disconnect()
            }
            6 -> {
                val processor = target as IntentProcessor
                val intent = argument as Intent
                @Suppress("UNCHECKED_CAST")
                val completion = extra as TaskCompletionSource<Any?>
                try {
                    processor.process(intent)
                } finally {
                    // The finally block always completes the task with null, even if process
                    // throws. The exception still propagates out of run() afterwards.
                    completion.setResult(null)
                }
            }
            5 -> {
                val initializer = target as FontInitializer
                val relay = argument as Relay
                val executor = extra as ThreadPoolExecutor
                try {
                    // If no provider is found, the RuntimeException thrown here is caught by the
                    // catch below. The relay then fails and the executor is shut down, just as
                    // when loading fails.
                    val provider = FontProviders.find(initializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.b as FontProviderLoader
                    // The executor is assigned under the loader's lock, so any code that reads it
                    // while holding that lock sees the new value.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    (provider.b as FontLoader).load(LoadCallback(relay, executor))
                } catch (throwable: Throwable) {
                    relay.fail(throwable)
                    executor.shutdown()
                }
            }
            4 -> {
                val workDb = target as WorkDatabase
                val workName = argument as String
                val workManager = extra as WorkManagerImpl
                val workSpecDao = workDb.workSpecDao()
                // Selects the ids of work specs with the given name whose state is not 2, 3 or 5.
                // The single ? placeholder is bound to the work name.
                val statement = RoomSQLiteQuery.acquire(
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)",
                    1
                )
                statement.bindString(1, workName)
                workDb.assertNotSuspendingTransaction()
                val cursor = workDb.query(statement)
                // All ids are copied out before the cursor is closed and the statement released.
                // These cleanup steps run in finally even if reading a row throws.
                val ids = try {
                    val list = ArrayList<String>(cursor.count)
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0))
                    }
                    list
                } finally {
                    cursor.close()
                    statement.release()
                }
                for (id in ids) {
                    // Each id must parse as a UUID; otherwise UUID.fromString throws and the
                    // remaining ids are not cancelled.
                    workManager.cancelWorkById(UUID.fromString(id))
                }
            }
            3 -> {
                // The three strings go to the tracker in target, argument, extra order, together
                // with a false flag.
                val values = arrayOf(target as String, argument as String, extra as String)
                EventTracker.track(values, false)
            }
            2 -> {
                val webApp = target as WebAppInterface
                val compositionId = argument as String
                val compositionResult = extra as String
                val logMessage = android.support.v4.media.session.a_2.k(
                    "WebAppInterface.onCompositionComplete(", compositionId, ",", compositionResult, ")"
                )
                val tree = AppLog.tree
                tree.debug(logMessage)
                val mailWebView = webApp.host
                val intent = (mailWebView.context as MainActivity).intent
                val action = intent.action
                // Attachments are collected only while the activity's current intent is still a
                // send or send-multiple share.
                if ("android.intent.action.SEND" == action || "android.intent.action.SEND_MULTIPLE" == action) {
                    if ("android.intent.action.SEND_MULTIPLE" == intent.action) {
                        // On API 34 and above the list is read through IntentExtras; older
                        // versions use the deprecated untyped getter.
                        val attachments = if (Build.VERSION.SDK_INT >= 34) {
                            IntentExtras.getStreamList(intent)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getParcelableArrayListExtra<Uri>("android.intent.extra.STREAM")
                        }
                        // pendingItems is replaced even when the list is null, which discards any
                        // earlier items.
                        mailWebView.pendingItems = attachments
                        if (attachments == null) {
                            AppLog.error(UnsupportedOperationException("Can't upload attachments - intent is empty"))
                        }
                    } else {
                        val uri = com.google.android.play.core.appupdate.b_2.n("android.intent.extra.STREAM", intent) as Uri?
                        if (uri != null) {
                            // A single shared Uri becomes a one-element list. If the Uri is null,
                            // pendingItems keeps its previous value and only an error is logged.
                            mailWebView.pendingItems = ArrayList<Uri>()
                            mailWebView.pendingItems!!.add(uri)
                        } else {
                            AppLog.error(UnsupportedOperationException("Can't upload attachment - intent is empty"))
                        }
                    }
                    // Rewriting the action to VIEW makes the share check above fail next time, so
                    // the same intent's attachments are not collected twice.
                    intent.action = "android.intent.action.VIEW"
                    val pendingItems = mailWebView.pendingItems
                    if (!pendingItems.isNullOrEmpty()) {
                        tree.debug("Attachments from intent: %s", mailWebView.pendingItems)
                        // The files-ready event is posted only when at least one item is pending.
                        events.EventBus.post(mailWebView, RequestType.FILES_READY_TO_ATTACH)
                    }
                }
                // The speech bridge is notified on every call, whether or not the intent was a
                // share.
                SpeechAssistantBridge.onCompositionComplete(compositionId, compositionResult)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as BiConsumer<String, Payload>).accept(argument as String, extra as Payload)
            }
            // Caseid 0 passes the Crashlytics core, the throwable and the string map straight to
            // CrashlyticsCore.i.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                CrashlyticsCore.i(target as CrashlyticsCore, argument as Throwable, extra as Map<String, String>)
            }
            12 -> {
                finishJob()
            }
            13 -> {
                val holder = target as WorkManagerImpl
                val info = argument as StartStopToken
                val extras = extra as WorkerParameters.RuntimeExtras
                // Starts the work identified by the token through the manager's processor,
                // together with its runtime extras.
                holder.processor.startWork(info, extras)
            }
            14 -> {
                SessionManager.d(target as SessionManager, argument as Context, extra as PerfSession)
            }
            15 -> {
                val transport = target as MetricTransport
                val value = argument as TraceData
                val appState = extra as AppState
                // Cases 15, 16 and else build a record the same way: create a builder, prepare it,
                // set one kind of data, then log it with the app state.
                val builder = MetricRecord.newBuilder()
                builder.prepare()
                MetricRecord.setTraceData(builder.instance, value)
                transport.log(builder, appState)
            }
            16 -> {
                val transport = target as MetricTransport
                val value = argument as NetworkData
                val appState = extra as AppState
                val builder = MetricRecord.newBuilder()
                builder.prepare()
                MetricRecord.setNetworkData(builder.instance, value)
                transport.log(builder, appState)
            }
            else -> {
                // Every caseId not listed above, for example 17 or -1, lands here and requires a
                // MetricTransport, GaugeData and AppState.
                val transport = target as MetricTransport
                val value = argument as GaugeData
                val appState = extra as AppState
                val builder = MetricRecord.newBuilder()
                builder.prepare()
                MetricRecord.setGaugeData(builder.instance, value)
                transport.log(builder, appState)
            }
        }
    }

    // Reports finished work to every listener, rescheduling unless the future says otherwise.
    private fun finishJob() {
        val processor = target as WorkProcessor
        val future = argument as FutureHolder
        val token = extra as WorkToken
        // reschedule stays true unless the future yields a value. If get() throws
        // InterruptedException or ExecutionException, listeners are told to reschedule.
        var reschedule = true
        try {
            // get() blocks the running thread until the future finishes.
            reschedule = future.delegate.get() as Boolean
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        }
        synchronized(processor.lock) {
            val workSpecId = Relay.idOf(token.spec)
            val name = workSpecId.id
            // The identity check removes the entry only if it still maps to this exact token, so a
            // newer token registered under the same id survives.
            if (processor.tokenFor(name) === token) {
                processor.removeToken(name)
            }
            Logger.get().debug(WorkProcessor.TAG,
                WorkProcessor::class.java.simpleName + " " + name + " executed; reschedule = " + reschedule
            )
            val listeners = processor.listeners
            // Listeners are notified while the processor's lock is still held, each receiving the
            // work spec id and the reschedule decision.
            for (listener in listeners) {
                listener.onExecuted(workSpecId, reschedule)
            }
        }
    }
}

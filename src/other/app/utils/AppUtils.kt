/*
 * Holds static helpers for several unrelated jobs, next to an abstract base whose only concrete
 * behaviour is enqueueing one work request. The focus helpers take a direction constant and two
 * screen rectangles and filter or rank candidate views by direction, with beamBeats built on
 * beamsOverlap and majorAxisDistance. Other helpers convert between stored ints or byte arrays and
 * work-scheduling values, turn HTTP error responses into ApplicationException, let a coroutine
 * wait on a Play services Task, and read platform values through reflection. The companion keeps
 * no state apart from the enabled flag, so its helpers can be called in any order.
 */
package app.utils

import activity.HostState
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewParent
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.App
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.gson.JsonSyntaxException
import concurrent.Element
import concurrent.Listener
import concurrent.Policy
import contacts.Contact
import contacts.ContactList
import contacts.MatchedItem
import contacts.MatchingLevel
import functions.StepFunction
import graphics.Viewport
import json.JsonHolder
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLog
import me.leolin.shortcutbadger.ShortcutBadgeException
import network.NetworkRequestCompat
import network.NetworkRequests
import okhttp3.ResponseBody
import os.UserUnlockHelper
import pl.obsalix.poczta.auth.api.pojo.`in`.SErrorData
import pl.obsalix.poczta.auth.api.pojo.`in`.auth.SApplicationErrorData
import pl.obsalix.poczta.auth.api.pojo.`in`.auth.SAuthErrorData
import pl.obsalix.poczta.auth.api.response.error.ApplicationException
import requests.Request
import retrofit2.Response
import rules.Rule
import steps.ValidationStep
import app.executor.DirectExecutor
import text.TextMatching
import validation.Validatable
import workimpl.WorkContinuationImpl
import workimpl.WorkManagerImpl
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.max

abstract class AppUtils {
    abstract fun onHostAttached(
        hostState: HostState,
        hostState2: HostState,
        window: Window,
        view: View,
        flag1: Boolean,
        flag2: Boolean
    )

    abstract fun onSelectionChanged(element: Element, element2: Element)

    abstract fun setSize(element: Element, thread: Thread)

    abstract fun compareAndSetListeners(request: Request<*>, expected: Listener, update: Listener): Boolean

    abstract fun compare(policy: Policy, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetElements(policy: Policy, expected: Element, update: Element): Boolean

    abstract fun getListener(request: Request<*>): Listener

    abstract fun getStore(request: Request<*>): Element

    abstract fun onOffsetChanged(viewport: Viewport, f2: Float, f3: Float)

    open fun onWindowChanged(window: Window) {
    }

    /**
     * The receiver must be a WorkManagerImpl, or the cast throws ClassCastException. The single
     * request is wrapped in a WorkContinuationImpl with no name and the KEEP policy, and that
     * continuation is enqueued at once.
     */
    open fun enqueue(workRequest: WorkRequest) {
        val list = listOf(workRequest)
        val impl = this as WorkManagerImpl
        if (list.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        WorkContinuationImpl(impl, null, ExistingWorkPolicy.KEEP, list).enqueue()
    }

    companion object {
        @JvmField
        var enabled: Boolean = false

        // Directions are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN (130).
        @JvmStatic
        fun isCandidateInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            // The first test places source's span beyond dest in the search direction, and the
            // second test keeps source's near edge past dest's. Example for FOCUS_LEFT: source
            // left 100 right 200 and dest left 0 right 50 give 200 > 50 and 100 > 0, so dest is a
            // candidate.
            if (direction == 17) {
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
            }
            if (direction == 33) {
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
            }
            if (direction == 66) {
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
            }
            if (direction == 130) {
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
            }
            throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }

        @JvmStatic
        fun isUserUnlocked(context: Context): Boolean {
            // Below API 24 this returns true with no query, since those releases have no locked
            // per-user storage state.
            if (Build.VERSION.SDK_INT >= 24) {
                return UserUnlockHelper.isUserUnlocked(context)
            }
            return true
        }

        /**
         * Measures the gap between source's leading edge and dest's facing edge along the search
         * direction. Example for FOCUS_RIGHT: source right 100 and dest left 150 give 50.
         * Rectangles that overlap on that axis give a negative difference, which max turns into 0.
         */
        @JvmStatic
        fun majorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            val far: Int
            val near: Int
            when (direction) {
                17 -> {
                    far = source.left
                    near = dest.right
                }
                33 -> {
                    far = source.top
                    near = dest.bottom
                }
                66 -> {
                    far = dest.left
                    near = source.right
                }
                130 -> {
                    far = dest.top
                    near = source.bottom
                }
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            return max(0, far - near)
        }

        /**
         * Measures how far apart the two centres sit across the search direction, using integer
         * halves of width or height. Example for FOCUS_LEFT: source top 0 height 100 (centre 50)
         * and dest top 80 height 40 (centre 100) give 50.
         */
        @JvmStatic
        fun minorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                17, 66 -> abs(source.height() / 2 + source.top - (dest.height() / 2 + dest.top))
                33, 130 -> abs(source.width() / 2 + source.left - (dest.width() / 2 + dest.left))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun onCreateInputConnection(info: EditorInfo, connection: InputConnection?, view: TextView) {
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        @Throws(ShortcutBadgeException::class)
        fun sendIntentExplicitly(wrapper: ContextWrapper, intent: Intent) {
            // A null result is treated like an empty one. Both cases then throw
            // ShortcutBadgeException, so a caller learns when no receiver matched.
            var list: List<ResolveInfo?>? = wrapper.packageManager.queryBroadcastReceivers(intent, 0)
            if (list == null) {
                list = Collections.emptyList()
            }
            if (list!!.size == 0) {
                throw ShortcutBadgeException("unable to resolve intent: " + intent.toString())
            }
            for (info in list) {
                // Each receiver gets its own copy of the intent, bound to that receiver's package,
                // so the package set for one does not carry over to the next. Null entries are
                // skipped.
                val explicitIntent = Intent(intent)
                if (info != null) {
                    explicitIntent.setPackage(info.resolvePackageName)
                    wrapper.sendBroadcast(explicitIntent)
                }
            }
        }

        /**
         * Inverse of intToState: both use the codes 0 to 5 in the same order, so a stored value
         * survives a round trip.
         */
        @JvmStatic
        fun stateToInt(state: WorkState): Int {
            return when (state) {
                WorkState.ENQUEUED -> 0
                WorkState.RUNNING -> 1
                WorkState.SUCCEEDED -> 2
                WorkState.FAILED -> 3
                WorkState.BLOCKED -> 4
                WorkState.CANCELLED -> 5
            }
        }

        @JvmStatic
        fun byteArrayToNetworkRequest(bytes: ByteArray): NetworkRequestCompat {
            // Below API 28, or for an empty array, the result wraps null and nothing is read.
            if (Build.VERSION.SDK_INT >= 28 && bytes.size != 0) {
                ByteArrayInputStream(bytes).use { stream ->
                    ObjectInputStream(stream).use { input ->
                        val transports = IntArray(input.readInt()) { input.readInt() }
                        // The layout read is a count followed by that many transport ints, then a
                        // count followed by that many capability ints. Capabilities are passed to
                        // create before transports. A read failure propagates to the caller.
                        val capabilities = IntArray(input.readInt()) { input.readInt() }
                        return NetworkRequests.create(capabilities, transports)
                    }
                }
            }
            return NetworkRequestCompat(null)
        }

        @JvmStatic
        fun validate(toValidate: Validatable): ValidationStep {
            // Builds a two-level chain: the inner step wraps toValidate with one rule function and
            // the flag 1, and the outer step wraps the inner step with another rule function and
            // the flag 0.
            val rule = Rule(14)
            val function = StepFunction(18, rule)
            val step = ValidationStep(toValidate, function, 1)
            val rule1 = Rule(15)
            val function1 = StepFunction(19, rule1)
            return ValidationStep(step, function1, 0)
        }

        @JvmStatic
        fun readTypedObject(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // The parcel holds an int marker before the object: 0 means null was written and
            // nothing follows, any other value means the creator reads the object that follows.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        @JvmStatic
        suspend fun <T> await(task: Task<T>): T {
            // A task that has already finished is settled without suspending. Its exception wins
            // over the cancelled flag, and only then is the result returned.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener(DirectExecutor) { completed ->
                    val exception = completed.exception
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else if (completed.isCanceled) {
                        // Cancelling the continuation makes the suspended await throw
                        // CancellationException, matching the fast path for a task that was
                        // cancelled earlier.
                        continuation.cancel()
                    } else {
                        continuation.resume(completed.result)
                    }
                }
            }
        }

        /**
         * Tells whether first beats second as a focus target because first lies in source's beam
         * and second does not. It returns false when second is also in the beam or first is
         * outside it.
         */
        @JvmStatic
        fun beamBeats(direction: Int, source: Rect, first: Rect, second: Rect): Boolean {
            val firstInBeam = beamsOverlap(direction, source, first)
            if (beamsOverlap(direction, source, second) || !firstInBeam) {
                return false
            }
            // The second rect does not lie in the search direction at all
            when (direction) {
                17 -> if (source.left < second.right) return true
                33 -> if (source.top < second.bottom) return true
                66 -> if (source.right > second.left) return true
                130 -> if (source.bottom > second.top) return true
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // From here on, only up and down compare distances. False means first is at least as
            // far along the major axis as second's far edge, with that far edge counted as no less
            // than 1. Example for FOCUS_UP: source top 100 and first bottom 90 give a distance of
            // 10, second top 50 gives 50, and 10 < 50 returns true.
            if (direction != 17 && direction != 66) {
                val distance = majorAxisDistance(direction, source, first)
                val farEdge = when (direction) {
                    17 -> source.left - second.left
                    33 -> source.top - second.top
                    66 -> second.right - source.right
                    130 -> second.bottom - source.bottom
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (distance >= max(1, farEdge)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun beamsOverlap(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                17, 66 -> dest.bottom >= source.top && dest.top <= source.bottom
                33, 130 -> dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<ContentUriTrigger> {
            // The layout is a count, then for each trigger a UTF URI string and a descendants
            // flag. The LinkedHashSet keeps the read order and skips entries equal to one already
            // added. An empty array returns an empty set.
            val set = LinkedHashSet<ContentUriTrigger>()
            if (bytes.size == 0) {
                return set
            }
            ByteArrayInputStream(bytes).use { stream ->
                try {
                    ObjectInputStream(stream).use { input ->
                        val count = input.readInt()
                        for (i in 0 until count) {
                            val uri = Uri.parse(input.readUTF())
                            val triggeredForDescendants = input.readBoolean()
                            set.add(ContentUriTrigger(uri, triggeredForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    // After a read error, the triggers read before the failure are still returned
                    // and the rest are lost.
                    e.printStackTrace()
                }
            }
            return set
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // Compares with min first, so when min is greater than max, a value below min returns
            // min. Example: clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun parseError(response: Response<*>): ApplicationException {
            val body: ResponseBody? = response.errorBody()
            // The double bang throws NullPointerException when the response has no error body. The
            // body text is read once here and reused by both parse attempts.
            val rawBody = body!!.string()
            var authErrorData: SAuthErrorData? = null
            var errorData: SErrorData? = null
            try {
                errorData = JsonHolder.instance.fromJson(rawBody, SErrorData::class.java) as SErrorData?
            } catch (e: Exception) {
                // body is not in this error format
            }
            try {
                authErrorData = JsonHolder.instance.fromJson(rawBody, SAuthErrorData::class.java) as SAuthErrorData?
            } catch (e: Exception) {
                // body is not in this error format
            }
            // This check runs only after both parse attempts. An empty body then fails with the
            // HTTP code in the message, whatever either parse produced.
            if (rawBody.length == 0) {
                throw JsonSyntaxException("Empty raw response body, incorrect code (" + response.raw().code() + ")?")
            }
            val e: ApplicationException
            // Order of preference: a generic error that reports itself valid, then any parsed auth
            // error, then the raw text. The raw text is kept only for 4xx codes. Example: 404 with
            // the body "Not found" becomes SApplicationErrorData with that text and 404, while a
            // 500 with the same body throws JsonSyntaxException.
            if (errorData != null && errorData.isValid()) {
                e = ApplicationException(errorData)
            } else if (authErrorData != null) {
                e = ApplicationException(authErrorData)
            } else {
                val code = response.code()
                if (400 > code || code >= 500) {
                    throw JsonSyntaxException("Incorrect server json")
                }
                e = ApplicationException(SApplicationErrorData(rawBody, response.code()))
            }
            return e
        }

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            try {
                // Calls the static method reflectively, so on platforms without that class or
                // method the catch returns an empty set.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null)
                if (result == null) {
                    return Collections.EMPTY_SET
                }
                val set = result as Set<*>
                // A single element that is not an IntArray makes the whole result empty, so
                // callers receive only sets whose elements are all int arrays.
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun getRemoteConfig(): FirebaseRemoteConfig {
            // Looks up the Remote Config component of the default FirebaseApp and returns the
            // instance registered under the namespace "firebase". The default app must already be
            // initialised.
            return FirebaseApp.getInstance().get(RemoteConfigComponent::class.java).get("firebase")
        }

        @JvmStatic
        fun getUserSerialNumber(app: App): String {
            // Both the current user handle and the serial number are obtained by reflection. A
            // missing method, a bad argument, a failure inside the call or denied access is logged
            // and yields an empty string. A null service or a null serial also yields an empty
            // string.
            val systemService = app.getSystemService("user")
            if (systemService != null) {
                try {
                    val userHandle = android.os.Process::class.java.getMethod("myUserHandle")
                        .invoke(android.os.Process::class.java)
                    val serial = systemService.javaClass.getMethod("getSerialNumberForUser", userHandle.javaClass)
                        .invoke(systemService, userHandle) as Long?
                    if (serial != null) {
                        return serial.toString()
                    }
                } catch (e: NoSuchMethodException) {
                    AppLog.error(e)
                    return ""
                } catch (e: IllegalArgumentException) {
                    AppLog.error(e)
                    return ""
                } catch (e: InvocationTargetException) {
                    AppLog.error(e)
                    return ""
                } catch (e: IllegalAccessException) {
                    AppLog.error(e)
                    return ""
                }
            }
            return ""
        }

        @JvmStatic
        fun intToBackoffPolicy(value: Int): BackoffPolicy {
            // Codes 0 and 1 map to exponential and linear backoff, and any other code throws
            // IllegalArgumentException.
            return when (value) {
                0 -> BackoffPolicy.EXPONENTIAL
                1 -> BackoffPolicy.LINEAR
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        @JvmStatic
        fun intToNetworkType(value: Int): NetworkType {
            return when (value) {
                0 -> NetworkType.NOT_REQUIRED
                1 -> NetworkType.CONNECTED
                2 -> NetworkType.UNMETERED
                3 -> NetworkType.NOT_ROAMING
                4 -> NetworkType.METERED
                else -> {
                    // Code 5 is accepted only from API 30. On older releases it throws like any
                    // unknown code.
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    NetworkType.TEMPORARILY_UNMETERED
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): OutOfQuotaPolicy {
            // Code 0 runs the request as ordinary work when the expedited quota is used up, code 1
            // drops it, and any other code throws IllegalArgumentException.
            return when (value) {
                0 -> OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> OutOfQuotaPolicy.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun intToState(value: Int): WorkState {
            return when (value) {
                0 -> WorkState.ENQUEUED
                1 -> WorkState.RUNNING
                2 -> WorkState.SUCCEEDED
                3 -> WorkState.FAILED
                4 -> WorkState.BLOCKED
                5 -> WorkState.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }
    }
}

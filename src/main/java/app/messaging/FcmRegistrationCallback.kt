/*
 * Finishes the registration work by setting the completer stored in the shared holder's n field.
 * CallbackDispatcher creates one instance per outcome with the same holder: a non-blank token
 * posts a sticky event and succeeds, while a blank token or an exception is reported and fails.
 */
package app.messaging

import android.os.Build
import androidx.appcompat.app.v_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker.Result
import com.google.firebase.crashlytics.FirebaseCrashlytics
import diagnostics.CrashKeys
import org.greenrobot.eventbus.EventBus as Bus
import event.OnRegisterTokenEvent as TokenEvent
import java.util.InputMismatchException
import logging.Logger2 as Logger
import pl.obsalix.poczta.fmc.FCMRegisterWork

/**
 * Receives the outcome of FCM registration: kind 0 handles a token, kind 1 a failure.
 */
class FcmRegistrationCallback : (Any?) -> Any? {
    /**
     * Set only by the constructor used: 0 for the token path, 1 for the failure path.
     */
    @JvmField
    val kind: Int

    @JvmField
    val target: v_2

    /**
     * Failure-path constructor; invoke then expects an Exception argument.
     */
    constructor(target: v_2) {
        this.kind = 1
        this.target = target
    }

    /**
     * Every branch sets target.n exactly once, so the waiting work always completes.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val token = o as String
                // Trimming drops spaces and control characters, so a token such as "  " counts as
                // empty and the work fails.
                if (token.trim { it <= ' ' }.isEmpty()) {
                    Logger.report(InputMismatchException("token is empty: <$token>"))
                    (target.n as CallbackToFutureAdapter.Completer<Any?>).set(Result.failure())
                } else {
                    val bus = Bus.getDefault()
                    val event = TokenEvent(token)
                    // Posted as sticky so subscribers that register later still receive the latest
                    // token.
                    bus.postSticky(event)
                    Logger.tree.info("device registered - success")
                    (target.n as CallbackToFutureAdapter.Completer<Any?>).set(Result.success())
                }
                return null
            }
            else -> {
                val e = o as Exception
                // Crash keys are set before the exception is recorded, so they are present when
                // this exception is reported.
                CrashKeys.putString("FCM registering", "Action")
                CrashKeys.putInt(Build.VERSION.SDK_INT, "API version")
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger.report(e)
                (target.n as CallbackToFutureAdapter.Completer<Any?>).set(Result.failure())
                return null
            }
        }
    }

    /**
     * Token-path constructor; invoke then expects a String token.
     */
    constructor(work: FCMRegisterWork, target: v_2) {
        this.kind = 0
        this.target = target
    }
}

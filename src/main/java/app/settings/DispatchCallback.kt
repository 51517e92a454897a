package app.settings

import callbacks.ResultCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Shared callback; [type] selects the behaviour. Kind 2 subscribes the messaging instance to the
 * "tech" push topic. Kind 15 receives the notification permission answer. Kinds 13 and 14 receive
 * the loaded settings menu and its load error.
 */
class DispatchCallback(@JvmField val type: Int) : SuccessContinuation<Any?, Any?>, ResultCallback, Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        val messaging = o as FirebaseMessaging
        return messaging.subscribeToTopic("tech") as Task<Any?>
    }

    override fun onResult(result: Any?) {
        Logger2.debug("Notification permission isGranted = %s", result)
    }

    override fun accept(o: Any) {
        Logger2.debug("DispatchCallback(%d): %s", type, o)
    }
}

package app.settings

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import callbacks.ResultCallback
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.functions.Consumer
import logging.Logger2

/**
 * Shared callback; [type] selects the behaviour. Kind 2 subscribes the messaging instance to the
 * "tech" push topic. Kind 15 receives the notification permission answer. Kinds 13 and 14 receive
 * the loaded settings menu and its load error. Kind 23 keeps RodoActivity's consent board inside
 * the system bars.
 */
class DispatchCallback(@JvmField val type: Int) : SuccessContinuation<Any?, Any?>, ResultCallback, Consumer<Any>,
    OnApplyWindowInsetsListener {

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

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(647)
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The insets become margins so the view sits inside them. Reassigning layoutParams is what
        // applies the new margins.
        layoutParams.leftMargin = insets.left
        layoutParams.rightMargin = insets.right
        layoutParams.topMargin = insets.top
        layoutParams.bottomMargin = insets.bottom
        view.layoutParams = layoutParams
        // The insets are returned unchanged rather than consumed.
        return windowInsets
    }
}

/* Stand-in for Firebase Cloud Messaging's topics subscriber and topic operation under renamed forms (FCM can't be had here): queued operations are applied to the messaging stand-in's topic set, then their pending tasks complete. */
package app.settings

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import java.util.ArrayDeque

class SubscriptionOperation(val operation: String, val topic: String) {
    /** The queued form: operation ("S" subscribe, "U" unsubscribe), '!', topic. */
    val serialized: String get() = "$operation!$topic"
}

class SubscriptionScheduler(private val messaging: FirebaseMessaging) {
    /** The operations waiting, in their queued form; callers lock it while adding. */
    class Store {
        val queue = ArrayDeque<String>()
    }

    val store = Store()
    private val pending = HashMap<String, MutableList<TaskCompletionSource<Any?>>>()

    fun addPendingOperation(operation: SubscriptionOperation, source: TaskCompletionSource<Any?>) {
        synchronized(pending) { pending.getOrPut(operation.serialized) { ArrayList() }.add(source) }
    }

    /** Applies the queued operations in order; an unknown operation fails its tasks. */
    fun startProcessing() {
        while (true) {
            val next = synchronized(store) { store.queue.poll() } ?: return
            val operation = next.substringBefore('!')
            val topic = next.substringAfter('!')
            val known = when (operation) {
                "S" -> { messaging.topics.add(topic); true }
                "U" -> { messaging.topics.remove(topic); true }
                else -> false
            }
            val sources = synchronized(pending) { pending.remove(next) } ?: continue
            for (source in sources) {
                if (known) source.trySetResult(null)
                else source.trySetException(IllegalArgumentException("Unknown topic operation: $next"))
            }
        }
    }
}

package app.registry

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger2

/**
 * Shared callback; [kind] selects the behaviour. Kind 26 logs the outcome of the "tech" topic
 * subscription.
 */
class ComponentAdapter(val kind: Int) : OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            Logger2.debug("subscribed to topic tech")
        } else {
            Logger2.warn("topic tech subscription failed: %s", task.exception)
        }
    }
}

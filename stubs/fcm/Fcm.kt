/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package fcm

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class PendingTask(val completion: TaskCompletionSource<Any?>)

object WakefulIntents {
    @JvmStatic
    fun complete(intent: Intent) {}
}

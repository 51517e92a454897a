/* Stand-in for Play services' result holder that completes a task source (results.TaskResultHolder). */
package results

import com.google.android.gms.tasks.TaskCompletionSource

class TaskResultHolder(val source: TaskCompletionSource<*>)

/*
 * Schedules and runs a background job for the token update. enqueueTokenUpdate builds a one-time
 * request that waits for a connected network and enqueues it as unique work. The worker passes
 * completion of its future to a CallbackDispatcher. The work name is fixed and the policy is
 * REPLACE, so a new call replaces any pending request instead of adding a second one.
 */
package pl.obsalix.poczta.fmc

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.ListenableWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.messaging.CallbackDispatcher
import com.google.common.util.concurrent.ListenableFuture
import x2.q_2

open class FCMRegisterWork(
    context: Context,
    params: WorkerParameters
) : ListenableWorker(context, params) {

    /**
     * The registration runs through CallbackDispatcher kind 1, whose callbacks complete the future.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture(CallbackDispatcher(1, this)) as ListenableFuture<Result>

    companion object {
        private const val UNIQUE_WORK_NAME = "update_fcm_token"

        @JvmStatic
        fun enqueueTokenUpdate(context: ContextWrapper) {
            val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            // Only the network requirement is on. The four false flags turn off the charging,
            // idle, battery-not-low and storage-not-low requirements, and -1 leaves both content
            // trigger delays unset. The content URI trigger set is empty on every API level.
            val constraints = Constraints(
                NetworkType.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet()
            )
            val builder = OneTimeWorkRequest.Builder(FCMRegisterWork::class.java)
            builder.setConstraints(constraints)
            val request = builder.build()

            val workManager = q_2.N(context)
            val requests = listOf(request)
            if (requests.isEmpty()) {
                throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
            }
            // With REPLACE, a request that is still pending or running under this name is
            // cancelled in favour of the new one.
            workManager.beginUniqueWork(UNIQUE_WORK_NAME, ExistingWorkPolicy.REPLACE, requests).enqueue()
        }

    }
}

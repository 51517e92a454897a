package pl.obsalix.poczta.fmc

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.messaging.CallbackDispatcher
import com.google.common.util.concurrent.ListenableFuture
import ea.a_2
import app.dispatch2.p_2
import g3.f_2
import app.utils.e_2
import app.utils.m_2
import app.utils.w_2
import x2.n_2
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
            f_2.b
            val contentUriTriggers = LinkedHashSet<Any>()
            // Runs only on a connected network. Content URI triggers apply only from API 24, and
            // the set passed is always empty.
            val constraints = e_2(
                f_2(null),
                w_2.CONNECTED,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                if (Build.VERSION.SDK_INT >= 24) contentUriTriggers.toSet() else emptySet()
            )
            val builder = a_2(FCMRegisterWork::class.java)
            (builder.o as p_2).j_2 = constraints
            val request = builder.m()

            val workManager = q_2.N(context)
            val requests = listOf(request)
            if (requests.isEmpty()) {
                throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
            }
            // Enqueued under one fixed name with REPLACE, so a newer request takes the place of a
            // pending one.
            n_2(workManager, UNIQUE_WORK_NAME, m_2.REPLACE, requests).v()
        }

    }
}

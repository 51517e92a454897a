/*
 * One class serves two unrelated roles, chosen by constructor and recorded in kind. The
 * MainActivity constructor makes an in-app update controller: it registers UpdateResultListener
 * for activity results, builds the update manager lazily through ManagerLambda, and starts with
 * updateType -1. UpdateResultListener later reads updateType to pick the immediate or flexible
 * branch. The other constructor stores name-resolver arguments in the same fields, and toString
 * prints them under their argument names. The update methods cast those fields to update-flow
 * types, so they apply only to kind 0.
 */
package app.update

import analytics.UpdateTracker
import android.view.View
import androidx.fragment.app.q0
import app.dispatch.TaskCallback
import channel.ConfigParser
import channel.EventLogger
import channel.TaskScheduler
import channel.WorkExecutor
import com.google.android.gms.internal.ads.w00
import com.google.android.play.core.appupdate.e_2
import common.ListBuilder
import lambdas.ManagerLambda
import logging.Logger2
import messages.MessageUtils
import resolver.HostResolver
import resolver.SyncContext
import support.ResultLauncher
import app.main2.MainActivity
import updates.UpdateActions

class AppUpdateController : UpdateActions {

    // 0: in-app update controller, 1: name resolver arguments
    val kind: Int

    /**
     * For kind 0 this holds the update flow type, where -1 means none; for kind 1 it holds
     * defaultPort.
     */
    var updateType: Int

    val activity: Any?

    val snackbarView: Any?

    val snackbar: Any?

    val updateListener: Any?

    val activityResultLauncher: Any?

    val appUpdateManagerProvider: Any?

    constructor(activity: MainActivity, snackbarView: View, snackbar: UpdateTracker) {
        kind = 0
        this.activity = activity
        this.snackbarView = snackbarView
        this.snackbar = snackbar
        updateListener = UpdateState(this)
        activityResultLauncher = activity.registerForResult(q0(4), UpdateResultListener(this)) as ResultLauncher
        appUpdateManagerProvider = lazy(ManagerLambda(2, this))
        updateType = -1
    }

    constructor(
        defaultPort: Int?,
        proxyDetector: HostResolver?,
        syncContext: SyncContext?,
        serviceConfigParser: ConfigParser?,
        scheduledExecutorService: TaskScheduler?,
        channelLogger: EventLogger?,
        executor: WorkExecutor?,
    ) {
        kind = 1
        // A null defaultPort throws NullPointerException, and a null proxyDetector fails the check
        // with its message.
        updateType = defaultPort!!
        ListBuilder.checkNotNull(proxyDetector, "proxyDetector not set")
        activity = proxyDetector
        snackbarView = syncContext
        snackbar = serviceConfigParser
        updateListener = scheduledExecutorService
        activityResultLauncher = channelLogger
        appUpdateManagerProvider = executor
    }

    /**
     * Casts appUpdateManagerProvider to Lazy, so reading this on a kind 1 instance throws
     * ClassCastException; the first read creates the manager.
     */
    val appUpdateManager: e_2
        get() = (appUpdateManagerProvider as Lazy<*>).value as e_2

    override fun registerListener() {
        with(appUpdateManager) {
            // Register and unregister pass the same UpdateState instance, each under a lock on the
            // manager.
            synchronized(this) { b.a(updateListener as UpdateState) }
        }
    }

    override fun unregisterListener() {
        with(appUpdateManager) {
            synchronized(this) { b.b(updateListener as UpdateState) }
        }
    }

    override fun checkUpdateAvailability() {
        appUpdateManager.a().addOnSuccessListener(TaskCallback(14, UpdateInfoHandler(this, 0)))
    }

    override fun startUpdateCheck() {
        val appUpdateInfoTask = appUpdateManager.a()
        Logger2.instance.info("Checking for updates")
        appUpdateInfoTask.addOnSuccessListener(TaskCallback(15, UpdateInfoHandler(this, 1)))
        // Unlike checkUpdateAvailability, a failed check here reaches
        // UpdateResultListener.onFailure, which resets updateType to -1.
        appUpdateInfoTask.addOnFailureListener(UpdateResultListener(this))
    }

    override fun toString(): String = when (kind) {
        1 -> {
            val helper: w00 = MessageUtils.toStringHelper(this)
            helper.e("defaultPort", updateType.toString())
            helper.c(activity, "proxyDetector")
            helper.c(snackbarView, "syncContext")
            helper.c(snackbar, "serviceConfigParser")
            helper.c(updateListener, "scheduledExecutorService")
            helper.c(activityResultLauncher, "channelLogger")
            helper.c(appUpdateManagerProvider, "executor")
            // overrideAuthority is always printed as null.
            helper.c(null, "overrideAuthority")
            helper.toString()
        }
        else -> super.toString()
    }
}

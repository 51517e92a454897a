package com.google.firebase.crashlytics.internal.common

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.main2.MainActivity
import com.google.android.gms.internal.ads.o2_2

/**
 * Runs one of several small tasks; caseId selects the task and its three arguments. Case 8
 * carries out an intent that reached MainActivity (a share, a notification action, a 2FA
 * payload) once the page is ready; the first matching branch wins, and an intent no branch
 * matches is marked as not handled through wasPaused.
 */
class g_2(
    val target: Any?,
    val argument: Any?,
    val extra: Any?,
    val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            8 -> {
                val mainActivity = target as MainActivity
                val intent = argument as Intent
                val state = extra as o2_2
                mainActivity.wasPaused = false
                val webView = mainActivity.getWebView()
                if ("android.intent.action.SEND" == intent.action || "android.intent.action.SEND_MULTIPLE" == intent.action) {
                    mainActivity.intent = intent
                    webView.handleIncomingIntent(intent, state)
                    intent.putExtra("shareAlreadyHandled", true)
                } else if (intent.hasExtra("messageToReplyId")) {
                    webView.replyMessage(intent.getStringExtra("messageToReplyId")!!)
                } else if (intent.hasExtra("messageToDeleteId")) {
                    webView.deleteMessage(intent.getStringExtra("messageToDeleteId")!!)
                } else if (intent.hasExtra("messageToShowId")) {
                    webView.openMessage(intent.getIntExtra("folderToShowId", 0), intent.getStringExtra("messageToShowId")!!)
                } else if (intent.hasExtra("folderToShowId")) {
                    webView.openFolder(intent.getIntExtra("folderToShowId", 0))
                } else if (intent.hasExtra("snackbarToShowId")) {
                    mainActivity.showSnackbar(intent.getStringExtra("snackbarToShowId")!!)
                } else if (!state.k()) {
                    webView.composeFromJson(state)
                } else if (intent.hasExtra("twoFAPayload")) {
                    mainActivity.handleTwoFaIntent(intent)
                    val notificationId = intent.getIntExtra("twoFANotificationId", 0)
                    (mainActivity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(null, notificationId)
                } else {
                    mainActivity.wasPaused = true
                }
            }
            else -> throw IllegalArgumentException("unknown case $caseId")
        }
    }
}

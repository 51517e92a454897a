/*
 * When a dialog button is clicked, dismisses the dialog, asks GoogleApiAvailability for an
 * error-resolution PendingIntent for the activity and request code, and hands its IntentSender to
 * the ResultLauncher as an IntentSenderRequest.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface

import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.common.GoogleApiAvailability

import launcher.ResultLauncher

class ResolveErrorClickListener(
    @JvmField val availability: GoogleApiAvailability,
    @JvmField val activity: Activity,
    @JvmField val requestCode: Int,
    @JvmField val resultCallback: ResultLauncher,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val pendingIntent = availability.getErrorResolutionPendingIntent(
            activity,
            requestCode,
            0
        )
        // Without a resolution intent nothing is launched, and the dialog stays dismissed.
        if (pendingIntent == null) return
        val intentSenderRequest = IntentSenderRequest.Builder(
            pendingIntent.intentSender,
        ).build()
        resultCallback.launch(intentSenderRequest)
    }
}

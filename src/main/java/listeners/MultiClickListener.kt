/*
 * Routes clicks to one of several actions, chosen by variant and applied to target. The actions
 * are reloading a captcha, clearing or masking a text field held by Material text-field objects,
 * completing a Play Core in-app update, opening the accessibility dialog, closing WebViewActivity,
 * toggling password visibility, running a Runnable, or returning to the login screen. The target
 * is cast on every click, so a target of the wrong type fails only when the view is clicked. Any
 * variant outside 0 to 8 falls through to the ForgetPasswordView branch.
 */
package listeners

import accessibility.AccessibilityDialog
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.k_2
import com.google.android.material.textfield.v_2
import com.google.android.play.core.appupdate.g_2
import com.google.android.play.core.install.InstallException
import events.EventBus
import app.main2.MainActivity
import app.main2.ScreenState
import pl.obsalix.poczta.accessibility.AccessibilityView
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta.view.PocztaTextView
import pl.obsalix.poczta.view.ValidablePasswordEditText
import pl.obsalix.poczta.view.error.ForgetPasswordView
import pl.obsalix.poczta.view.login.captcha.CaptchaView
import pl.obsalix.poczta_next.R
import playlog.PlayLogger
import app.update.AppUpdateController

/**
 * The variant and target are fixed at construction, so one instance always performs the same
 * action.
 */
class MultiClickListener(@JvmField val variant: Int, @JvmField val target: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> (target as CaptchaView).loadCaptcha()
            1 -> {
                val delegate = target as c_2
                val editText = delegate.i
                // When field i is unset, both the clear and the call to p() are skipped.
                if (editText != null) {
                    editText.text?.clear()
                    delegate.p()
                }
            }
            2 -> (target as k_2).t()
            3 -> {
                val delegate = target as v_2
                val editText = delegate.f
                if (editText != null) {
                    // The selection is read before the transformation method changes and set back
                    // afterwards, so the cursor position survives the swap. A value of -1 (no
                    // selection) skips the restore.
                    val selectionEnd = editText.selectionEnd
                    // Masked text becomes plain (null method); any other state becomes masked.
                    if (delegate.f != null && delegate.f.transformationMethod is PasswordTransformationMethod) {
                        delegate.f.transformationMethod = null
                    } else {
                        delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.f.setSelection(selectionEnd)
                    }
                    delegate.p()
                }
            }
            4 -> {
                // Completes a downloaded update, or fails with -9 when the update service is not bound
                val appUpdateManager = (target as AppUpdateController).appUpdateManager
                val updateService = appUpdateManager.a
                val packageName = appUpdateManager.c.packageName
                val connector = updateService.a
                // Without a connector the update cannot be dispatched, so a failed Task is built
                // instead.
                if (connector == null) {
                    val logger = com.google.android.play.core.appupdate.k_2.e
                    val args = arrayOf<Any?>(-9)
                    // The message is only formatted when the error level is loggable.
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
                    }
                    Tasks.forException<Void>(InstallException(-9))
                } else {
                    com.google.android.play.core.appupdate.k_2.e.info("completeUpdate(%s)", packageName)
                    // The same TaskCompletionSource is passed to both g_2 objects. The outer one
                    // is posted through the connector's handler, so the work does not run inline
                    // in onClick.
                    val taskCompletionSource = TaskCompletionSource<Any?>()
                    val completeTask = g_2(updateService, taskCompletionSource, taskCompletionSource, packageName, 1)
                    val postedTask = g_2(connector, taskCompletionSource, taskCompletionSource, completeTask, 2)
                    connector.handler.post(postedTask)
                    taskCompletionSource.task
                }
            }
            5 -> {
                val view = target as AccessibilityView
                val dialog = AccessibilityDialog()
                // findActivity resolves the activity from the view's context, and that activity's
                // fragment manager hosts the dialog under the tag AccessibilityDialog.
                dialog.show(EventBus.findActivity(view.context).supportFragmentManager, "AccessibilityDialog")
            }
            6 -> (target as WebViewActivity).finish()
            7 -> {
                // The flag is flipped last, so visible describes the state after this click. For
                // example, with visible false the text becomes plain, the label reads
                // hide-password, and visible becomes true.
                val passwordText = target as ValidablePasswordEditText
                (passwordText.views.primary as EditText).transformationMethod =
                    if (passwordText.visible) PasswordTransformationMethod() else null
                (passwordText.views.secondary as PocztaTextView)
                    .setText(if (passwordText.visible) R.string.loginShowPassword else R.string.loginHidePassword)
                passwordText.visible = !passwordText.visible
            }
            8 -> (target as Runnable).run()
            else -> {
                // This is the fallback for every unmatched variant. The view's context must be a
                // MainActivity.
                val view = target as ForgetPasswordView
                (view.context as MainActivity).setAppState(ScreenState.LOGIN)
            }
        }
    }
}

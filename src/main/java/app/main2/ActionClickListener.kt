/*
 * Runs one of several click actions chosen by the integer fixed at construction, working on the
 * MainActivity it was given. Action 0 moves the activity to its next app state, and action 2
 * leaves the fragment stack and returns to READY. Actions 1, 3 and 4 are hidden gestures: each
 * keeps its own tap count and last-tap time as fields on the activity, so the count carries over
 * between clicks. Any other value opens the system notification settings for this app.
 */
package app.main2

import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import api.ConfigHolder
import environment.Environment2
import app.prefs.AppPreferences2 as AppPreferences
import tasks.AppExecutors
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class ActionClickListener(val activity: MainActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.setAppState(activity.nextAppState);
            1 -> {
                // Ten quick taps copy the stored token to the clipboard
                val time = System.currentTimeMillis();
                // A gap of more than 500 ms since the last tap restarts the run. For taps at 0,
                // 300 and 900 ms, the third tap resets the count to 0 and then raises it to 1.
                if (time - activity.registrationTokenTapTime > 500) {
                    activity.registrationTokenTapCount = 0;
                };
                activity.registrationTokenTapTime = time;
                activity.registrationTokenTapCount = activity.registrationTokenTapCount + 1;
                // The counter goes back to zero once the copy is made, so another full run of ten
                // taps is needed to copy again.
                if (activity.registrationTokenTapCount >= 10) {
                    activity.registrationTokenTapCount = 0;
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                    clipboard.setPrimaryClip(
                        ClipData.newPlainText(
                            "Token",
                            AppPreferences.getRegistrationToken()
                        )
                    );
                    activity.showSnackbar("Copied!");
                }
            }
            2 -> {
                // The stack is popped only when it has an entry, but the state is set to READY
                // either way.
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    activity.supportFragmentManager.popBackStack()
                };
                activity.setAppState(ScreenState.READY);
            }
            3 -> {
                // Ten quick taps copy the FCM token to the clipboard
                val time = System.currentTimeMillis();
                if (time - activity.fcmTokenTapTime > 500) {
                    activity.fcmTokenTapCount = 0;
                };
                activity.fcmTokenTapTime = time;
                activity.fcmTokenTapCount = activity.fcmTokenTapCount + 1;
                if (activity.fcmTokenTapCount >= 10) {
                    activity.fcmTokenTapCount = 0;
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                    clipboard.setPrimaryClip(ClipData.newPlainText("FCM Token", activity.fcmToken));
                    activity.showSnackbar("Copied!");
                };
            }
            4 -> {
                // Ten quick taps switch the environment and close the app
                val time = System.currentTimeMillis();
                if (time - activity.environmentTapTime > 500) {
                    activity.environmentTapCount = 0;
                };
                activity.environmentTapTime = time;
                activity.environmentTapCount = activity.environmentTapCount + 1;
                if (activity.environmentTapCount >= 10) {
                    activity.environmentTapCount = 0;
                    // Current code 2 gives Environment2(1), and any other code gives
                    // Environment2(0). For example, code 1 goes to 0 and code 0 stays at 0.
                    val targetEnv = if (Environment2.current.code() == 2) Environment2(1) else Environment2(0);
                    AppPreferences.setEnvironment(targetEnv);
                    // The environment is read back from preferences, so current matches the stored
                    // value rather than the local object.
                    Environment2.current = AppPreferences.getEnvironment();
                    // The stored config, cookies and web cache are cleared so nothing from the
                    // previous environment is reused after relaunch.
                    ConfigHolder.config.pref.clearConfig();
                    activity.clearWebCookiesAndCache();
                    val progress = ProgressDialog(activity);
                    // The dialog cannot be dismissed, so the user waits on it until the process
                    // exits.
                    progress.setCancelable(false);
                    progress.setMessage(
                        "The environment is changed to ${targetEnv.displayName}. App will close in 6 seconds, please relaunch the application after that"
                    );
                    progress.show();
                    // The process is ended on the scheduler thread after 6 seconds, matching the
                    // delay shown in the message.
                    AppExecutors.scheduler().schedule(
                        Runnable { exitProcess(0) },
                        6L,
                        TimeUnit.SECONDS
                    )
                }
            }
            else -> {
                val settingsIntent: Intent
                // On API 26 and later, the app notification settings screen opens with the package
                // as an extra. Older versions open the app details screen with a package: URI
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    settingsIntent = Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                } else {
                    settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    settingsIntent.data = Uri.fromParts("package", activity.getPackageName(), null);
                };
                // NEW_TASK is added to the intent before it is started.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settingsIntent);
            }
        }
    }
}

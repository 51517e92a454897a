/*
 * Reports the first analytics page view when its owner resumes and tracks the shared IwaSdk app
 * state across pauses and resumes. The state is keyed by this observer's hashCode. onCreate sets
 * startupPending, and an intent stored in pendingIntent from outside takes priority on the next
 * onResume. With a notification intent, onResume sends the queued mail-notification records from
 * preferences, then one reply, delete or click event read from the intent's arrays. Without one,
 * the startup page view is sent. Every resume clears startupPending, so the startup view is sent
 * at most once per create.
 */
package app.main2

import dispatch.AnalyticsDispatcher
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.ConfigHolder
import logging.Logger2.debug as debugLog
import app.ui2.HeaderBuilder
import app.iwa.IwaSdk
import logging.Logger2
import app.prefs.AppPreferences2 as AppPreferences
import app.analytics.AnalyticsTracker
import java.util.Objects

class AppLaunchObserver : DefaultLifecycleObserver {
    /**
     * Set true in onCreate and never reset here.
     */
    var created: Boolean = false
    /**
     * True from onCreate until the first onResume that follows it.
     */
    var startupPending: Boolean = false
    /**
     * Read and then cleared on the next onResume.
     */
    var pendingIntent: Intent? = null
    /** Set once this observer has reported the page view, so MainActivity does not report it again. */
    var skipScreenTracking: Boolean = false

    override fun onCreate(owner: LifecycleOwner) {
        val appState = IwaSdk.appState;
        // The same hashCode is passed to markPaused and markResumed, so the SDK can tell which
        // observer is reporting.
        val observerId = this.hashCode();
        debugLog("create: %s", observerId);
        appState.observerId = observerId;
        startupPending = true;
        created = true;
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
        IwaSdk.appState.markPaused((this.hashCode()));
    }

    override fun onResume(owner: LifecycleOwner) {
        if (pendingIntent != null) {
            debugLog("onPageView(pageName: %s, referrer: %s)", AnalyticsTracker.IWA_PV_CUSTOM, "push");
            IwaSdk.startPageView(AnalyticsTracker.IWA_PV_CUSTOM, null, "push", "push", false);
            skipScreenTracking = true
            // The notification-event path and the 2FA path are exclusive. sendNotificationEvent is
            // checked first.
            if (pendingIntent?.getBooleanExtra("sendNotificationEvent", false) == true) {
                val notifMailArrived = AppPreferences.popMailNotificationArrivedData();
                for (data in notifMailArrived) {
                    // Trailing empty parts are dropped, as in String.split
                    val parts = data.split(";").dropLastWhile { it.isEmpty() };
                    // A record must split into exactly three fields. "a;b;c" and "a;b;c;" are
                    // sent, while "a;b", "a;b;;" and "a;b;c;d" are reported as errors instead.
                    if (parts.size == 3) {
                        AnalyticsTracker.sendNewMessageNotification(parts[0], parts[1], parts[2]);
                    } else {
                        Logger2.report(UnknownError("Error when unqueue mail notification arrived %s$data"));
                    }
                }
                val notifMailShow = AppPreferences.popMailNotificationShowData();
                for (data in notifMailShow) {
                    val parts = data.split(";").dropLastWhile { it.isEmpty() };
                    if (parts.size == 3) {
                        AnalyticsTracker.sendNotificationView(parts[0], parts[1], parts[2]);
                    } else {
                        Logger2.report(UnknownError("Error when unqueue mail notification show $data"));
                    }
                }
                try {
                    // A missing array extra makes requireNonNull throw NullPointerException, which
                    // the catch below logs.
                    val senders = Objects.requireNonNull<Array<String?>>(
                        pendingIntent?.getStringArrayExtra("notificationSendersDomains")
                    );
                    val ids = Objects.requireNonNull<Array<String?>>(
                        pendingIntent?.getStringArrayExtra("notificationMailsIds")
                    );
                    val folders = Objects.requireNonNull<Array<String>>(
                        pendingIntent?.getStringArrayExtra("notificationFoldersNames")
                    );
                    // Reply wins over delete. Only the first entry of each array is used, so an
                    // empty array throws ArrayIndexOutOfBoundsException into the catch.
                    if (pendingIntent?.hasExtra("messageToReplyId") == true) {
                        AnalyticsTracker.sendNotificationReply(
                            senders[0],
                            ids[0],
                            folders[0]
                        );
                    } else if (pendingIntent?.hasExtra("messageToDeleteId") == true) {
                        AnalyticsTracker.sendNotificationDelete(
                            senders[0],
                            ids[0],
                            folders[0]
                        );
                    } else {
                        // One folder name when all match, otherwise a list marker
                        var commonKey = ""
                        // ["Inbox","Inbox"] gives "Inbox", ["Inbox","Spam"] stops at index 1 with
                        // the list marker, and an empty array leaves "".
                        for (i in folders.indices) {
                            when {
                                i == 0 -> commonKey = folders[i]
                                commonKey != folders[i] -> {
                                    commonKey = "lista_folderow"
                                    break
                                }
                            }
                        }
                        AnalyticsTracker.sendNotificationClick(commonKey, senders, ids);
                    }
                } catch (ex: RuntimeException) {
                    // Only NullPointerException and ArrayIndexOutOfBoundsException are logged, and
                    // any other runtime exception is rethrown.
                    if (ex !is NullPointerException && ex !is ArrayIndexOutOfBoundsException) throw ex
                    Logger2.logger.error(ex, "Error when send mail notification event");
                }
            } else if (pendingIntent?.getBooleanExtra("showTwoFABoard", false) == true) {
                AnalyticsDispatcher.dispatch(
                    "powiadomienie_klik_2fa",
                    AnalyticsTracker,
                    HeaderBuilder(emptyMap(), *arrayOf("powiadomienie", "klik", "2fa"))
                );
            };
            // Clearing the intent keeps a later resume from sending the same events again.
            pendingIntent = null;
        } else if (startupPending) {
            // An active session starts with the custom page view, and no session starts with the
            // login view.
            val firstViewName = if (ConfigHolder.configService.session() != null) {
                AnalyticsTracker.IWA_PV_CUSTOM;
            } else {
                AnalyticsTracker.IWA_PV_LOGIN;
            };
            IwaSdk.pageView(firstViewName);
            skipScreenTracking = true
        } else {
            // markResumed runs only on resumes after the first one, when no notification intent is
            // waiting.
            IwaSdk.appState.markResumed((this.hashCode()));
        };
        startupPending = false;
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}

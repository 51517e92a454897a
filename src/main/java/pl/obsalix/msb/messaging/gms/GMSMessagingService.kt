/*
 * Receives Firebase Cloud Messaging pushes and routes them through the notifier held in
 * MessagingHolder.implementation; if nothing is registered, every callback does nothing.
 * onMessageReceived sorts each push into mail, 2FA or 2FA-logout by its "type" field. While the
 * app is visible, 2FA pushes become EventBus events. Otherwise a notification is built, filtered
 * by the logged-in account and by category or channel settings, and shown through
 * notifier.showNotification. onNewToken hands token re-registration to FCMRegisterWork.
 */
package pl.obsalix.msb.messaging.gms

import app.analytics.AnalyticsTracker
import android.net.Uri
import androidx.appcompat.app.a0_2
import app.auth.AuthMethod
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.SendException
import event.OnNewTwoFALogoutNotificationEvent as TwoFALogoutNotificationEvent
import event.OnNewTwoFANotificationEvent as TwoFANotificationEvent
import app.iwa.IwaSdk
import messaging.MessagingHolder
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import pl.obsalix.poczta.data.model.NotificationMessage
import pl.obsalix.poczta.data.model.NotificationTwoFA
import pl.obsalix.poczta.fmc.FCMRegisterWork
import app.prefs.AppPreferences2
import app.prefs.NotificationBuilder
import app.notifications.NotificationSender
import app.collection.CompactMap
import collection.DataMap
import timber.log.Timber
import tracking.AnalyticsEvent
import ui.AnalyticsKeys
import app.ui.BrowserLauncher
import java.util.Locale

/**
 * Firebase messaging service that hands incoming pushes over to the registered messaging implementation.
 */
class GMSMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // NextApplication.onCreate assigns this notifier only on its full setup path, not in its
        // ":pushservice" branch, so pushes arriving before or without that assignment are dropped.
        val notifier = MessagingHolder.implementation
        if (notifier != null) {
            val from = remoteMessage.from
            val properties = remoteMessage.data
            val pic: Uri? = remoteMessage.notification?.imageUrl
            val application = notifier.application
            val pushHandlingDisabled = AppPreferences2.isPushHandlingDisabled()
            // Messages from a sender other than this app's Firebase project are ignored
            val foreignSender = from != null && from != FirebaseApp.getInstance().options.gcmSenderId
            // A null sender does not count as foreign, so such messages pass this check; the
            // push-handling preference can switch off all processing.
            if (!pushHandlingDisabled && !foreignSender) {
                // The match is case-insensitive and by substring. For example, "2FA_Logout"
                // becomes "2fa_logout" and gives TWO_FA_LOGOUT, "2fa" gives TWO_FA, and any other
                // value gives MAIL; a missing "type" key makes !! throw, which is caught as MAIL.
                val type = try {
                    val typeValue = properties["type"]!!.lowercase(Locale.ROOT)
                    if (typeValue.contains("2fa")) {
                        if (typeValue.contains("logout")) AuthMethod.TWO_FA_LOGOUT else AuthMethod.TWO_FA
                    } else {
                        AuthMethod.MAIL
                    }
                } catch (e: NullPointerException) {
                    AuthMethod.MAIL
                }

                // The whole data map is serialized once, and that string is reused as the event
                // payload and as the stored logout payload.
                val twoFAPayload = JSONObject(properties).toString()
                // The logout payload is stored before the visibility check, so it is saved even
                // when no event or notification follows.
                if (type === AuthMethod.TWO_FA_LOGOUT) {
                    AppPreferences2.setTwoFAPayload(twoFAPayload)
                }
                val notificationEmail = properties["email"]
                // In the visible branch nothing is shown in the notification tray, and a plain
                // MAIL push produces no event at all.
                if (AppPreferences2.isApplicationVisible()) {
                    if (type === AuthMethod.TWO_FA) {
                        EventBus.getDefault().post(TwoFANotificationEvent(twoFAPayload))
                    } else if (type === AuthMethod.TWO_FA_LOGOUT) {
                        // get current account and login
                        val currentLogin = AppPreferences2.getAccount().login
                        // A logout push without an "email" field posts no event.
                        if (notificationEmail != null) {
                            // check if notification is for current account
                            if (notificationEmail == currentLogin) {
                                // A logout push for the current account is delivered as an
                                // ordinary 2FA event.
                                EventBus.getDefault().post(TwoFANotificationEvent(twoFAPayload))
                            } else {
                                try {
                                    // For another account, the payload is parsed again and posted
                                    // as a logout event together with a flag telling whether any
                                    // account is logged in; only this parsing can raise
                                    // JSONException.
                                    EventBus.getDefault().post(TwoFALogoutNotificationEvent(JSONObject(twoFAPayload), !currentLogin.isEmpty()))
                                } catch (e: JSONException) {
                                    Timber.d(e, "Error when convert payload %s to json", twoFAPayload)
                                }
                            }
                        }
                    }
                } else if (!properties.containsKey("reregister")) {
                    // Mail notifications are only shown for the account logged in on this device
                    if (type === AuthMethod.MAIL) {
                        val currentLogin = AppPreferences2.getAccount().login
                        // With no login every mail push is dropped; with a login, a push without
                        // "email" passes, and "User" matches "user" because case is ignored.
                        if (currentLogin.isEmpty() ||
                            (notificationEmail != null && !currentLogin.equals(notificationEmail, ignoreCase = true))
                        ) {
                            // notification is not valid for user logged in this device
                            return
                        }
                    }
                    Timber.i("onMessageReceived")
                    val builder = NotificationBuilder()
                    val notificationSender = NotificationSender(application)

                    // MAIL pushes go to the NotificationMessage path; TWO_FA and TWO_FA_LOGOUT go
                    // to the NotificationTwoFA path.
                    if (type !== AuthMethod.TWO_FA && type !== AuthMethod.TWO_FA_LOGOUT) {
                        val content = NotificationMessage(DataMap(properties))

                        // Mail pushes whose mail id is the string "0" are neither tracked nor
                        // shown.
                        if (content.getMailId() != "0") {
                            // When the analytics SDK is not initialized, the event is stored in
                            // preferences as "name;source;label" instead of being sent.
                            if (IwaSdk.isInitialized()) {
                                AnalyticsTracker.sendPushEvent(content.getEventName(), content.getEventSource(), content.getEventLabel())
                            } else {
                                val eventName = content.getEventName()
                                val eventSource = content.getEventSource()
                                val eventLabel = content.getEventLabel()
                                AnalyticsKeys.values
                                AppPreferences2.addArrivedMailNotification("$eventName;$eventSource;$eventLabel")
                            }
                            val category = content.getCategory()
                            val categoryDisabled: Boolean
                            // With notification channels, the user's channel setting decides, so
                            // -101 and 16777216 follow the social channel, -100 and 8388608 follow
                            // the offers channel, and every other category follows the mail
                            // channel.
                            if (BrowserLauncher.hasNotificationChannels()) {
                                // Each category is delivered through its own notification channel
                                val channelId = when (category) {
                                    -101, 16777216 -> a0_2.CHANNEL_SOCIAL
                                    -100, 8388608 -> a0_2.CHANNEL_OFFERS
                                    else -> a0_2.CHANNEL_MAIL
                                }
                                categoryDisabled = !a0_2.isChannelEnabled(application, channelId)
                            } else {
                                // Without channels, only categories 8388608 and 16777216 can be
                                // suppressed, through the app's own preferences; -101, -100 and
                                // all other values are always shown.
                                categoryDisabled = (category == 8388608 && !AppPreferences2.isNotificationOffersEnabled()) ||
                                        (category == 16777216 && !AppPreferences2.isNotificationSocialEnabled())
                            }

                            if (!categoryDisabled) {
                                // The builder is always told MAIL here, while showNotification
                                // gets the original type and a CompactMap built from the raw data.
                                builder.onNotificationReceived(AuthMethod.MAIL, content)
                                notifier.showNotification(notificationSender, type, builder, content, CompactMap(properties))
                            }
                        }
                    } else {
                        // The 2FA push is tracked before the enabled check, so it is counted even
                        // when 2FA notifications are switched off.
                        val tags = arrayOf("powiadomienie", "push", "2fa")
                        val event = AnalyticsEvent(emptyList(), tags)
                        AnalyticsTracker.setPageName(AnalyticsKeys.resolve("powiadomienie_push_2fa"))
                        AnalyticsTracker.track(event)
                        // This uses the same gating rule as mail: the channel setting when
                        // channels exist, otherwise the stored 2FA preference.
                        val twoFAEnabled = if (BrowserLauncher.hasNotificationChannels()) {
                            a0_2.isChannelEnabled(application, a0_2.CHANNEL_TWO_FA)
                        } else {
                            AppPreferences2.isNotificationTwoFAEnabled()
                        }
                        if (twoFAEnabled) {
                            val content = NotificationTwoFA(DataMap(properties))
                            builder.onNotificationReceived(type, content)
                            notifier.showNotification(notificationSender, type, builder, content, CompactMap(properties))
                        }
                    }
                }
            }
        }
    }

    override fun onDeletedMessages() {
        MessagingHolder.implementation
    }

    override fun onMessageSent(messageId: String) {
        MessagingHolder.implementation
    }

    override fun onNewToken(token: String) {
        val notifier = MessagingHolder.implementation
        if (notifier != null) {
            // The token value is not used here; the work is enqueued with the notifier's
            // application, and nothing happens without a registered notifier.
            FCMRegisterWork.enqueueTokenUpdate(notifier.application)
        }
    }

    override fun onSendError(messageId: String, error: SendException) {
        MessagingHolder.implementation
    }
}

/*
 * Posts mail and two-factor notifications, retries with fewer mails when the system rejects an
 * oversized one, and records analytics for each notification shown. showNotification checks
 * settings, calls postNotification with a first limit of 50 mails, then for mail pushes updates
 * the badge and saves the data. postNotification builds the notification from the banner and hands
 * it to the system and to trackNotificationData. The banner's notification data is shared state:
 * posting trims it and saving persists it.
 */
package app.messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.TransactionTooLargeException;

import com.google.gson.stream.MalformedJsonException;

import app.auth.AuthMethod;
import payload.NotificationPayload;
import app.prefs.AppPreferences2;
import app.prefs.NotificationBuilder;
import app.analytics.AnalyticsTracker;
import app.iwa.IwaSdk;
import app.ui.BrowserLauncher;

import app.base.ListBuilder;

import app.defaults.NoOpMarker;

import dispatch.AnalyticsDispatcher;

import app.notifications.NotificationComposer;
import app.notifications.NotificationSender;
import app.notifications.SideChannelTask;

import colors.ContextColors;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;

import pl.obsalix.poczta.NextApplication;
import pl.obsalix.poczta.data.model.NotificationData;
import pl.obsalix.poczta.data.model.NotificationMessage;
import pl.obsalix.poczta.data.model.PushMessage;
import pl.obsalix.poczta_next.R;

import text.ListJoiner;

import app.tracking.EventParams;

import app.collection.CompactMap;

import app.badge.BadgeUpdater;

import app.eventbus.EventDispatcher;

import app.events.NotificationsUpdatedEvent;

public final class MailNotifier extends ListBuilder {

    /**
     * Ids for two-factor notifications; incrementAndGet first yields 762985, so these start above
     * the fixed mail id 762983 used below.
     */
    public static final AtomicInteger notificationIdCounter = new AtomicInteger(762984);
    public final NextApplication application;

    public MailNotifier(NextApplication application) {
        this.application = application;
    }

    /**
     * Rebuilds the banner's data keeping only push messages whose isNotified() is false, so
     * already notified ones are dropped, and then persists it.
     */
    public static void clearNotifications() {
        Logger2.logger.log("clearNotification", new Object[0]);

        NotificationBuilder banner = new NotificationBuilder();
        synchronized (banner) {
            NotificationData newNotificationData = new NotificationData();
            for (PushMessage notificatedMail : banner.notificationData.getPushMessages()) {
                if (!notificatedMail.isNotified()) {
                    newNotificationData.addPushMessage(notificatedMail);
                }
            }
            banner.notificationData = newNotificationData;
            banner.saveNotifications();
        }
    }

    /**
     * Mail notifications reuse id 762983, so each post replaces the previous one; two-factor ones
     * get a fresh id and stack. originalMailCount is the previous attempt's limit and is used only
     * when retrying.
     */
    public static void postNotification(NotificationSender notificationManager, AuthMethod authMethod, NotificationBuilder banner, NextApplication application, Integer notificationCategory, int originalMailCount) {
        int notificationId = 762983;
        boolean isTwoFaNotification = authMethod == AuthMethod.TWO_FA || authMethod == AuthMethod.TWO_FA_LOGOUT;
        if (isTwoFaNotification) {
            notificationId = notificationIdCounter.incrementAndGet();
        }

        Notification notification = null;
        if (isTwoFaNotification) {
            synchronized (banner) {
                // With no pending two-factor content nothing is built, notification stays null,
                // and nothing is posted or tracked.
                if (banner.twoFANotification != null) {
                    NotificationComposer builder = new NotificationComposer(application, androidx.appcompat.app.a0_2.CHANNEL_TWO_FA);
                    builder.notification.icon = R.drawable.ic_notification;
                    builder.setLargeIcon(BitmapFactory.decodeResource(application.getResources(), AppPreferences2.INSTANCE.getAppIconType().getIconRes()));
                    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    builder.color = ContextColors.getColor(application, R.color.notificationBackground);
                    NotificationBuilder.buildTwoFA(builder, authMethod, banner.twoFANotification, application, notificationId);
                    banner.applyAlertSettings(builder);
                    notification = builder.build();
                }
            }
        } else {
            notification = banner.buildNotification(application, notificationCategory);
        }

        if (notification != null) {
            try {
                NotificationManager manager = notificationManager.manager;
                BaseBundle extras = notification.extras;
                // The side channel is used only when extras exist and carry the flag set to true:
                // the notification is queued as a SideChannelTask and any system notification with
                // that id is cancelled; otherwise it is posted directly.
                if (!(extras == null || !extras.getBoolean("android.support.useSideChannel"))) {
                    notificationManager.enqueue(new SideChannelTask(notificationManager.context.getPackageName(), notificationId, notification));
                    manager.cancel(null, notificationId);
                } else {
                    manager.notify(null, notificationId, notification);
                }

                // Tracking runs only after a successful post or enqueue; an exception skips it.
                trackNotificationData(isTwoFaNotification, banner.notificationData);
            } catch (RuntimeException ex) {
                // Only an oversized-transaction failure is handled; any other RuntimeException
                // goes back to the caller.
                if (ex.getCause() instanceof TransactionTooLargeException) {
                    int notificationSize = banner.notificationData.getMessageCount();
                    Logger2 logger = Logger2.logger;
                    logger.log(AnalyticsDispatcher.concat(notificationSize, "TransactionTooLargeException with ", " mails"), new Object[0]);
                    if (notificationSize == 1) {
                        logger.logError(ex, "Can't create notification for single mail. Single mail data is to big");
                    } else {
                        int mailLimit;
                        // Picks the next limit: if the data exceeds the previous limit by 10 or
                        // more, cut to that limit; otherwise drop 10 more, never below 1. With 80
                        // mails and limit 50: 80 >= 60 gives 50; if that fails, 50 < 60 gives 40;
                        // with 7 mails it becomes 1. A single mail that still fails ends the
                        // recursion.
                        if (notificationSize >= originalMailCount + 10) {
                            mailLimit = originalMailCount;
                        } else {
                            mailLimit = notificationSize > 10 ? notificationSize - 10 : 1;
                        }
                        // Retry with fewer mails so the notification fits into a single transaction.
                        banner.notificationData.removeLastMessages(notificationSize - mailLimit);
                        postNotification(notificationManager, authMethod, banner, application, notificationCategory, mailLimit);
                    }
                } else {
                    throw ex;
                }
            }
        }
    }

    /**
     * Two-factor views send one fixed event and return; mail views send the sender domains, mail
     * ids and folder names, each comma-joined.
     */
    public static void trackNotificationData(boolean isTwoFaNotification, NotificationData notificationData) {
        if (isTwoFaNotification) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            String[] eventParts = {"powiadomienie", "view", "2fa"};
            NoOpMarker marker = NoOpMarker.INSTANCE;
            AnalyticsDispatcher.dispatch("powiadomienie_view_2fa", tracker, new EventParams(marker, eventParts));
            return;
        }

        String senders = new ListJoiner(",", 0).join(Arrays.asList(notificationData.getSenderDomains()));
        String mailIds = new ListJoiner(",", 0).join(Arrays.asList(notificationData.getMailIds()));
        String folders = new ListJoiner(",", 0).join(Arrays.asList(notificationData.getFolderNames()));
        if (IwaSdk.INSTANCE.isPageViewSet()) {
            AnalyticsTracker.INSTANCE.sendNotificationView(senders, mailIds, folders);
        } else {
            // Until a page view is set, the view is stored as "senders;mailIds;folders" instead
            // of being sent.
            AppPreferences2.INSTANCE.addShowMailNotification(senders + ";" + mailIds + ";" + folders);
        }
    }

    public final void showNotification(NotificationSender notificationManager, AuthMethod authMethod, NotificationBuilder banner, NotificationPayload model, CompactMap authentication) {

        // Posting happens if notifications are enabled in preferences or BrowserLauncher asks for
        // it; the steps below run either way.
        if (AppPreferences2.INSTANCE.isNotificationEnabled() || BrowserLauncher.shouldNotify()) {
            try {
                // Only MAIL carries a category (it picks the channel), and it requires model to be
                // a NotificationMessage. Other methods pass null.
                Integer notificationCategory = authMethod == AuthMethod.MAIL ? Integer.valueOf(((NotificationMessage) model).getCategory()) : null;
                postNotification(notificationManager, authMethod, banner, this.application, notificationCategory, 50);
            } catch (RuntimeException ex) {
                Logger2.report(ex);
            }

        }

        // Only mail pushes update the badge with the unseen total and persist the data, saving
        // under the banner lock.
        if (authMethod == AuthMethod.MAIL) {
            BadgeUpdater.update(this.application, ((NotificationMessage) model).getUnseenTotal());

            boolean result;
            synchronized (banner) {
                result = banner.saveNotifications();
            }
            if (!result) {
                // The failure is reported without the push's data.
                Logger2.report(new MalformedJsonException("the notification saving failed"));
            }
        }

        // Listeners are told the notifications changed on every call, whatever the method and
        // whether or not anything was posted.
        EventDispatcher.getInstance().publish(new NotificationsUpdatedEvent());
    }
}

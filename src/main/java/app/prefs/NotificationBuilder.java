/*
 * Keeps one NotificationData record of pending mail alerts, loaded from JSON in the app
 * preferences when the object is created. onNotificationReceived updates that record as mail
 * payloads arrive, or keeps the latest 2FA payload. buildNotification turns the record into a
 * single Android Notification: one detailed message with actions, or a summary list.
 * saveNotifications writes the record back and checks that it still parses. The synchronized
 * methods share notificationData under this object's lock. buildTwoFA is static and works only on
 * the builder and payload passed to it.
 */
package app.prefs;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.appcompat.app.a0_2;

import com.google.gson.Gson;
import com.google.gson.stream.MalformedJsonException;

import notification.AudioAttributesHelper;
import notification.NotificationAction;
import notification.NotificationCompatBuilder;
import notification.NotificationStyle;

import java.util.ArrayList;
import java.util.Objects;

import app.ui.BrowserLauncher;

import app.auth.AuthMethod;
import payload.NotificationPayload;
import logging.Logger2;

import pl.obsalix.poczta.NextApplication;
import pl.obsalix.poczta.activity.NextLauncherActivity;
import pl.obsalix.poczta.data.model.NotificationData;
import pl.obsalix.poczta.data.model.NotificationMessage;
import pl.obsalix.poczta.data.model.NotificationTwoFA;
import pl.obsalix.poczta.data.model.PushMessage;
import pl.obsalix.poczta.fmc.ClearNotificationReceiver;
import pl.obsalix.poczta_next.R;

public final class NotificationBuilder {

    /**
     * True from API 31. Every PendingIntent below then gets FLAG_IMMUTABLE added to
     * FLAG_UPDATE_CURRENT; on older APIs the flag is left out.
     */
    public static final boolean immutableFlagsSupported = Build.VERSION.SDK_INT >= 31;

    public final AppPreferences2 settings = AppPreferences2.INSTANCE;

    public final Gson gson = new Gson();

    /**
     * The shared mail state. It is replaced only in the constructor, changed by
     * onNotificationReceived and by buildNotification (last alert time), and serialized by
     * saveNotifications.
     */
    public NotificationData notificationData;

    /**
     * Holds only the most recent 2FA payload, because each TWO_FA or TWO_FA_LOGOUT message
     * overwrites it; buildNotification does not read it.
     */
    public NotificationTwoFA twoFANotification;

    // Which means: [Delay for vibration start, Vibration time, Pause time]
    public static final long[] VIBRATE_PATTERN = new long[]{100, 500, 500};

    public NotificationBuilder() {
        this.notificationData = this.loadNotificationsData();
    }

    /**
     * Never returns null: the empty NotificationData made first is kept when Gson yields null or
     * throws, so the caller always gets a usable object.
     */
    private synchronized NotificationData loadNotificationsData() {
        final String notificationDataJson = settings.getNotificationData();
        NotificationData notifications = new NotificationData();

        try {
            notifications = Objects.requireNonNullElse(gson.fromJson(notificationDataJson, NotificationData.class), notifications);
        } catch (Exception e) {
            // Whatever exception Gson threw, a new MalformedJsonException is reported after the
            // excerpt is logged.
            logMalformedJson(notificationDataJson, e);
            Logger2.logError(new MalformedJsonException("failed the notifications loading"));
        }

        return notifications;
    }

    /**
     * Does anything only when the exception message mentions MalformedJsonException; a null
     * message throws NullPointerException here. It takes the column number from the exception text
     * and logs up to 100 characters on each side, with one character wrapped in --> <--. Example:
     * column 150 in a 400-character string gives from = 49, so it logs characters 49..147, then
     * the marked character 148, then characters 149..248.
     */
    public static void logMalformedJson(final String jsonString, Exception e) {
        if (Objects.requireNonNull(e.getMessage()).contains("MalformedJsonException")) {
            final int charsToTake = 100;

            // the column reported by the parser, taken from the exception text
            final int index = Integer.parseInt(e.toString().split("column ")[1].split(" path")[0]);
            final int from = Math.max(0, index - charsToTake - 1);
            final int to = Math.min(index + charsToTake - 1, jsonString.length());
            Logger2.logger.log("Substring of the unexpected string: "
                    + jsonString.substring(from, Math.max(from, index - 2)) + "-->"
                    + jsonString.substring(Math.max(0, index - 2), index - 1) + "<--"
                    + jsonString.substring(index - 1, to));
        }
    }

    /**
     * For MAIL the payload is cast to NotificationMessage and accepted only when no account is
     * stored yet or the address matches. The first mail therefore fixes the account, and mail for
     * other addresses is dropped. The new and unseen counts are replaced with the payload totals,
     * not added to.
     */
    public synchronized void onNotificationReceived(AuthMethod method, NotificationPayload payload){

        if (method == AuthMethod.MAIL)
        {
            final NotificationMessage messageForMail = (NotificationMessage) payload;

            final String currentUserMailId = messageForMail.getEmail();

            if (notificationData.getEmail() == null || notificationData.getEmail().equals(currentUserMailId)) {
                notificationData.setEmail(currentUserMailId);
                notificationData.setNewMessageCount(messageForMail.getNewTotal());
                notificationData.setUnseenMessageCount(messageForMail.getUnseenTotal());
                notificationData.addMessage(messageForMail);

                // A PushMessage for the mail id is recorded only while the app is visible.
                if (AppPreferences2.INSTANCE.isApplicationVisible()) {
                    PushMessage pushMessage = new PushMessage(messageForMail.getMailId());
                    notificationData.addPushMessage(pushMessage);
                }
            }
        }
        else if (method == AuthMethod.TWO_FA ||
                method == AuthMethod.TWO_FA_LOGOUT
        )
            twoFANotification = (NotificationTwoFA) payload;
    }

    /**
     * Returns null when no messages are stored, so callers must check the result before posting
     * it.
     */
    public synchronized Notification buildNotification(
            final NextApplication application,
            int customizableNotificationType
    ) {
        if (notificationData.getMessages().isEmpty()) return null;

        final NotificationMessage firstMessage = notificationData.getMessages().get(0);

        final String channelId;
        // Maps the type to a channel: -101 or 16777216 selects the social channel, -100 or 8388608
        // the offers channel, and any other value the mail channel.
        switch (customizableNotificationType) {
            case -101:
            case 16777216:
                channelId = a0_2.CHANNEL_SOCIAL;
                break;
            case -100:
            case 8388608:
                channelId = a0_2.CHANNEL_OFFERS;
                break;
            default:
                channelId = a0_2.CHANNEL_MAIL;
        }

        NotificationCompatBuilder builder = new NotificationCompatBuilder(application, channelId);
        builder.notification.icon = R.drawable.ic_notification;
        // The large icon follows the app-icon choice saved in settings.
        Bitmap bm = BitmapFactory.decodeResource(application.getResources(), settings.getAppIconType().getIconRes());
        builder.setLargeIcon(bm);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.color = colors.ContextColors.getColor(application, R.color.notificationBackground);

        // A count of exactly one gives the single-message view with reply and delete actions; any
        // other count gives the summary list.
        final int notificationDataSize = notificationData.getMessageCount();

        if (notificationDataSize == 1) {
            addMailActions(builder, firstMessage, application);
        } else {
            addSummaryContent(builder);
        }

        // A tap opens the launcher activity. For one message it carries that message's id and
        // folder; otherwise it carries only the folder common to all messages.
        final Intent notificationIntent = new Intent(application, NextLauncherActivity.class);
        if (notificationDataSize == 1) {
            notificationIntent.putExtra("messageToShowId", notificationData.getMessages().get(0).getMailId());
            notificationIntent.putExtra("folderToShowId", notificationData.getMessages().get(0).getFolderId());
        } else {
            notificationIntent.putExtra("folderToShowId", notificationData.getCommonFolderId());
        }
        putNotificationExtras(notificationIntent);
        // Request code 1. With FLAG_UPDATE_CURRENT, a matching PendingIntent that already exists
        // gets the newest extras. Reply uses code 2, delete code 3, and the dismiss broadcast code
        // 0.
        builder.contentIntent = PendingIntent.getActivity(
                application, 1, notificationIntent, immutableFlagsSupported ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        // Dismissing the notification sends a broadcast to ClearNotificationReceiver; before API
        // 31 that PendingIntent is one-shot.
        final Intent clearIntent = new Intent(application, ClearNotificationReceiver.class);
        final PendingIntent clearPendingIntent = PendingIntent.getBroadcast(
                application, 0, clearIntent, immutableFlagsSupported ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_ONE_SHOT);
        builder.notification.deleteIntent = clearPendingIntent;

        // Lights, sound and vibration apply only when more than 2000 ms have passed since the last
        // build. Example: last build at 10,000 ms and now 11,500 ms gives no alert. The time is
        // stored on every build, so builds arriving less than 2 s apart keep the notification
        // silent.
        if (notificationData.getLastNotificationTime() + 2000 < System.currentTimeMillis())
            applyAlertSettings(builder);
        else if (BrowserLauncher.isAlertOnceRequired())
            builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        notificationData.setLastNotificationTime(System.currentTimeMillis());

        return builder.build();
    }

    /**
     * Fills a single-message notification: sender as title, subject as text, recipient summary as
     * subtext, and preview text in style 0. It adds Reply and Delete actions. Each action's intent
     * carries this message's id plus the shared extras.
     */
    public void addMailActions(NotificationCompatBuilder builder, NotificationMessage message, NextApplication application) {
        ArrayList<NotificationAction> actions = builder.actions;
        builder.contentTitle = NotificationCompatBuilder.prepareText(message.formatSenderName());
        builder.contentText = NotificationCompatBuilder.prepareText(message.formatSubjectLine());
        builder.subText = NotificationCompatBuilder.prepareText(
                notificationData.getRecipientSummary());
        NotificationStyle style = new NotificationStyle(0);
        style.content = NotificationCompatBuilder.prepareText(message.formatPreviewText());
        builder.setStyle(style);

        // Shows the unseen total from the payload, not the number of stored messages.
        builder.number = notificationData.getUnseenMessageCount();
        final Intent replyIntent = new Intent(application, NextLauncherActivity.class);
        replyIntent.putExtra("messageToReplyId", message.getMailId());
        putNotificationExtras(replyIntent);
        final PendingIntent replyPendingIntent;
        replyPendingIntent = PendingIntent.getActivity(application, 2, replyIntent, immutableFlagsSupported ?
                (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.FLAG_UPDATE_CURRENT);
        actions.add(new NotificationAction(R.drawable.ic_action_reply, "Odpowiedz", replyPendingIntent));

        final Intent deleteIntent = new Intent(application, NextLauncherActivity.class);
        deleteIntent.putExtra("messageToDeleteId", message.getMailId());
        putNotificationExtras(deleteIntent);
        final int flags = immutableFlagsSupported ?
                (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) :
                PendingIntent.FLAG_UPDATE_CURRENT;
        final PendingIntent deletePendingIntent = PendingIntent.getActivity(
                application, 3, deleteIntent, flags);
        actions.add(new NotificationAction(R.drawable.ic_action_delete, "Usuń", deletePendingIntent));
    }

    /**
     * Builds the multi-message view: a title with the message count, one sender line per stored
     * message in a style 1 list, and the recipient summary as summary text. summaryTextSet must be
     * true for that text to be used.
     */
    public void addSummaryContent(NotificationCompatBuilder builder) {
        // notification content
        builder.contentTitle = NotificationCompatBuilder.prepareText("Nowe wiadomości: " + notificationData.getMessageCount());
        builder.contentText = NotificationCompatBuilder.prepareText(notificationData.getRecipientSummary());
        //  notification styling and message list
        builder.number = notificationData.getUnseenMessageCount();
        NotificationStyle summaryStyle = new NotificationStyle(1);
        summaryStyle.content = new ArrayList<CharSequence>();
        for (NotificationMessage message : notificationData.getMessages()) {
            SpannableString spannable = message.formatSenderLine();
            ((ArrayList<CharSequence>) summaryStyle.content).add(NotificationCompatBuilder.prepareText(spannable));
        }
        summaryStyle.summaryText = NotificationCompatBuilder.prepareText(notificationData.getRecipientSummary());
        summaryStyle.summaryTextSet = true;
        builder.setStyle(summaryStyle);
    }

    /**
     * Adds the same sender domains, mail ids, folder names and event flag to the content, reply
     * and delete intents, so every entry point gets the full batch.
     */
    public void putNotificationExtras(Intent notificationIntent) {
        notificationIntent.putExtra("notificationSendersDomains", notificationData.getSenderDomains());
        notificationIntent.putExtra("notificationMailsIds", notificationData.getMailIds());
        notificationIntent.putExtra("notificationFoldersNames", notificationData.getFolderNames());
        notificationIntent.putExtra("sendNotificationEvent", true);
    }

    /**
     * The data is written even if it later fails to parse. The stored string is then read back and
     * parsed, and false is returned only when that parse throws.
     */
    public synchronized boolean saveNotifications() {

        settings.setNotificationData(gson.toJson(notificationData));
        final String notificationDataJson = settings.getNotificationData();
        boolean result = true;
        try {
            // reading the stored JSON back checks that it can be parsed
            gson.fromJson(notificationDataJson, NotificationData.class);
        }
        catch (Exception e) {
            logMalformedJson(notificationDataJson, e);
            result = false;
        }
        return result;
    }

    public void applyAlertSettings(NotificationCompatBuilder builder) {

        final Notification notification = builder.notification;
        notification.ledARGB = Color.GREEN;
        notification.ledOnMS = 300;
        notification.ledOffMS = 1000;
        notification.flags = notification.flags & ~Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_SHOW_LIGHTS;

        if (settings.isNotificationSoundEnabled()) {
            notification.sound = settings.getNotificationSoundUri();
            notification.audioStreamType = AudioAttributes.USAGE_NOTIFICATION;
            notification.audioAttributes =
                    AudioAttributesHelper.build(AudioAttributesHelper.setUsage(AudioAttributesHelper.setContentType(AudioAttributesHelper.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION),
                            AudioAttributes.USAGE_NOTIFICATION));
        }
        if (settings.isNotificationVibrationEnabled())
            notification.vibrate = VIBRATE_PATTERN;
    }

    /**
     * Uses the payload passed in, not the twoFANotification field. The whole alert title is made
     * bold, the body goes in style 0, and one PendingIntent serves both the action button (icon 0)
     * and a tap on the notification.
     */
    public static void buildTwoFA(
            NotificationCompatBuilder builder,
            AuthMethod method,
            NotificationTwoFA twoFANotification,
            final NextApplication application,
            int notificationId
    ) {

        final String twoFANotificationContentBoldFirstPart = twoFANotification.getAlertTitle();

        final SpannableString string = new SpannableString(twoFANotificationContentBoldFirstPart);

        string.setSpan(new StyleSpan(Typeface.BOLD), 0,
                twoFANotificationContentBoldFirstPart.length(),  0);

        builder.contentTitle = NotificationCompatBuilder.prepareText(string);

        NotificationStyle bigTextStyle = new NotificationStyle(0);
        bigTextStyle.content = NotificationCompatBuilder.prepareText(twoFANotification.getAlertBody());
        builder.setStyle(bigTextStyle);
        final Intent notificationIntent = new Intent(application, NextLauncherActivity.class);
        // showTwoFABoard is true only for TWO_FA; TWO_FA_LOGOUT instead adds the twoFALogout
        // extra.
        final boolean twoFA = method == AuthMethod.TWO_FA;
        notificationIntent.putExtra("showTwoFABoard", twoFA);
        notificationIntent.putExtra("twoFANotificationId", notificationId);
        // PendingIntent matching compares the action but not the extras. A distinct "action_" + id
        // keeps each 2FA notification's intent separate, even though they share request code 1
        // with the mail content intent.
        notificationIntent.setAction("action_" + notificationId);
        notificationIntent.putExtra("twoFAPayload", twoFANotification.getPayload());
        if (method == AuthMethod.TWO_FA_LOGOUT)
            notificationIntent.putExtra("twoFALogout", true);

        final PendingIntent twoFAIntent = PendingIntent.getActivity(
                application, 1, notificationIntent, immutableFlagsSupported ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);

        String actionName = twoFANotification.getAlertButton();

        builder.actions.add(new NotificationAction(0, actionName, twoFAIntent));

        builder.contentIntent = twoFAIntent;
    }

}

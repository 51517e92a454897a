/*
 * Holds an account's notification state: email, counters, the last notification time, and two
 * lists that are kept newest first. addMessage inserts at the front and drops the snippet of the
 * message that was newest before it, so only the front message keeps preview text. The array and
 * summary getters walk messages in that order. The list getters return the live lists, so changes
 * made through them show up here.
 */
package pl.obsalix.poczta.data.model;

import java.util.ArrayList;
import java.util.List;

import json.JsonField;

import app.ui.AnalyticsNames;

public class NotificationData {

    @JsonField("email")
    private String email;

    @JsonField("newMessageCount")
    private int newMessageCount;

    @JsonField("unseenMessageCount")
    private int unseenMessageCount;

    @JsonField("lastNotificationTime")
    private long lastNotificationTime;

    /**
     * Both lists start empty, so a fresh object reports a count of 0, empty arrays, an empty
     * summary and a common folder id of 0.
     */
    @JsonField("messages")
    private List<NotificationMessage> messages = new ArrayList<>();

    @JsonField("pushMessages")
    private List<PushMessage> pushMessages = new ArrayList<>();

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public final void setUnseenMessageCount(int unseenMessageCount) {
        this.unseenMessageCount = unseenMessageCount;
    }

    public final void setLastNotificationTime(long lastNotificationTime) {
        this.lastNotificationTime = lastNotificationTime;
    }

    public final void addMessage(NotificationMessage message) {
        // Index 0 always holds the newest message. After adding A and then B the list is [B, A],
        // and A's snippet has been cleared.
        messages.add(0, message);
        if (messages.size()>1) messages.get(1).clearSnippet();
    }

    public final List<NotificationMessage> getMessages() {
        return messages;
    }

    public final void addPushMessage(PushMessage pushMessage) {
        // Push entries use the same newest-first order, but nothing is done to the older entries
        // here.
        pushMessages.add(0, pushMessage);
    }

    public final List<PushMessage> getPushMessages() {
        return pushMessages;
    }

    public final int getMessageCount() {
        return messages.size();
    }

    /**
     * Entries are removed from the end, which holds the oldest messages. With 5 messages and a
     * count of 2, subList(0, 3) keeps the 3 newest; a count equal to or greater than the size
     * clears the list.
     */
    public final void removeLastMessages(int messageCount) {
        if (this.messages.size() > messageCount) {
            this.messages = this.messages.subList(0, this.messages.size() - messageCount);
        } else {
            this.messages.clear();
        }
    }

    public final long getLastNotificationTime() {
        return lastNotificationTime;
    }

    public final int getUnseenMessageCount() {
        return unseenMessageCount;
    }

    /**
     * Returns one element per message in list order, with no de-duplication; a message without a
     * usable sender address gives "unknown".
     */
    public final String[] getSenderDomains() {
        ArrayList<String> senderDomains = new ArrayList<String>(messages.size()+1);
        for (NotificationMessage message : messages) {
            senderDomains.add(message.getSenderDomain());
        }
        return senderDomains.toArray(new String[0]);
    }

    public final String[] getMailIds() {
        ArrayList<String> mailIds = new ArrayList<String>(messages.size()+1);
        for (NotificationMessage message : messages) {
            mailIds.add(message.getMailId());
        }
        return mailIds.toArray(new String[0]);
    }

    public final String[] getFolderNames() {
        ArrayList<String> folderNames = new ArrayList<String>(messages.size()+1);
        for (NotificationMessage message : messages) {
            // Names are passed through AnalyticsNames formatting and keep the newest-first
            // message order.
            folderNames.add(AnalyticsNames.formatFolderName(message.getFolderName()));
        }
        return folderNames.toArray(new String[0]);
    }

    /**
     * Returns the first message's folder id when every message shares it, and 0 as soon as one
     * differs or when the list is empty. For example [3, 3] gives 3 and [3, 5] gives 0, so a real
     * shared id of 0 cannot be told apart from a mix.
     */
    public final int getCommonFolderId() {
        int folderId = 0;
        for (int i=0; i<messages.size(); i++) {
            if (i == 0) {
                folderId = messages.get(i).getFolderId();
            } else {
                if (folderId != messages.get(i).getFolderId()) {
                    return 0;
                };
            }
        }
        return folderId;
    }

    /**
     * Joins distinct non-empty recipients with ", " in newest-first order. recipientAddr is never
     * null, because the message constructor defaults it to "".
     */
    public final String getRecipientSummary() {
        final int maxRecipients = 5;
        StringBuilder recipientSummary = new StringBuilder();
        String recipient;
        int recipientCount = 0;
        for (NotificationMessage message : messages) {
            recipient = message.getRecipientAddr();
            if ("".equals(recipient)) {
                continue;
            }
            if (recipientSummary.indexOf(recipient) < 0) {
                if (recipientCount > 0) {
                    recipientSummary.append(", ");
                }
                recipientSummary.append(recipient);
                // The count is checked after appending, so the loop stops once the sixth name is
                // added: at most 6 recipients appear, not 5.
                if (++recipientCount > maxRecipients) {
                    break;
                }
            }
        }
        return recipientSummary.toString();
    }
}

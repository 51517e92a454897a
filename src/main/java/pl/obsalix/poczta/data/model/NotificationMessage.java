/*
 * Builds one mail notification from a DataMap of string values and fills in defaults for missing
 * keys. Numeric fields are parsed with Integer.parseInt or Long.parseLong, so a present but
 * non-numeric or empty value throws NumberFormatException. The format methods build
 * SpannableStrings in which the sender or folder-and-subject part is bold. snippet is the only
 * mutable field and clearSnippet sets it to null, which NotificationData.addMessage does to older
 * messages.
 */
package pl.obsalix.poczta.data.model;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import payload.NotificationPayload;

import dispatch.AnalyticsDispatcher;

import json.JsonField;

import collection.DataMap;

public class NotificationMessage implements NotificationPayload {
    @JsonField("mailId")
    private final String mailId;

    @JsonField("email")
    private final String email;

    @JsonField("folderId")
    private final int folderId;

    @JsonField("folderName")
    private final String folderName;

    @JsonField("newTotal")
    private final int newTotal;

    @JsonField("unseenTotal")
    private final int unseenTotal;

    @JsonField("senderName")
    private final String senderName;

    @JsonField("senderAddr")
    private final String senderAddr;

    @JsonField("recipientAddr")
    private final String recipientAddr;

    @JsonField("subject")
    private final String subject;

    /**
     * This is the only non-final field, so clearSnippet can drop the preview after the message is
     * built.
     */
    @JsonField("snippet")
    private String snippet;

    @JsonField("arrivalTime")
    private final long arrivalTime;

    @JsonField("category")
    private final int category;

    @JsonField("eventName")
    private final String eventName;

    @JsonField("eventSource")
    private final String eventSource;

    @JsonField("eventLabel")
    private final String eventLabel;


    public NotificationMessage(DataMap data) {
        this.mailId = (String)data.get("mailId");
        // A missing folderId defaults to 1, which differs from the 0 that
        // NotificationData.getCommonFolderId returns for mixed folders.
        this.folderId = Integer.parseInt((String)data.get("folderId")==null?"1":(String)data.get("folderId"));
        String value = (String)data.get("folderName");
        // A missing or empty name gets the fixed "[Odebrane]"; any other value is passed with "["
        // and "]" to AnalyticsDispatcher.concat.
        this.folderName = (value==null || value.isEmpty()) ? "[Odebrane]" : AnalyticsDispatcher.concat("[", value, "]");
        // A missing arrivalTime gives 0.
        this.arrivalTime = Long.parseLong(
                (String)data.get("arrivalTime")==null ? "0" : (String)data.get("arrivalTime"));
        // senderAddr is assigned before senderName because the fallback on the next lines reads
        // it.
        this.senderAddr = (String)data.get("senderAddr");
        value = (String)data.get("senderName");
        // The fallback order is the senderName value, then senderAddr, then "<nieznany nadawca>".
        // senderName is never null or empty, so the format methods can take its length without a
        // null check.
        this.senderName = (value == null || value.isEmpty()) ? 
                ((this.senderAddr == null || this.senderAddr.isEmpty()) ? "<nieznany nadawca>" : this.senderAddr) : value;
        value = (String)data.get("subject");
        // subject and recipientAddr default to "" so that the format methods and
        // getRecipientSummary never get null.
        this.subject = value == null ? "" : value;
        this.snippet = (String)data.get("snippet");
        value = (String)data.get("recipientAddr");
        this.recipientAddr = value == null ? "" : value;
        this.email = (String)data.get("email");
        // A missing newTotal defaults to 1, while unseenTotal and category default to 0.
        this.newTotal = Integer.parseInt((String)data.get("newTotal")==null?"1":(String)data.get("newTotal"));
        this.unseenTotal = Integer.parseInt((String)data.get("unseenTotal")==null?"0":(String)data.get("unseenTotal"));
        // The push's category (offers, social or other mail) and its analytics names.
        this.category = Integer.parseInt((String)data.get("category")==null?"0":(String)data.get("category"));
        this.eventName = (String)data.get("eventName");
        this.eventSource = (String)data.get("eventSource");
        this.eventLabel = (String)data.get("eventLabel");

    }

    public final String getEmail() { return email; }
    public final int getNewTotal() { return newTotal; }
    public final int getUnseenTotal() { return unseenTotal; }
    public final String getMailId() { return mailId; }
    public final int getFolderId() { return folderId; }
    public final String getFolderName() { return folderName; }
    public final String getRecipientAddr() { return recipientAddr; }

    public final int getCategory() { return category; }
    public final String getEventName() { return eventName; }
    public final String getEventSource() { return eventSource; }
    public final String getEventLabel() { return eventLabel; }

    public final void clearSnippet() { this.snippet = null; }

    public final SpannableString formatSenderLine() {
        String text = AnalyticsDispatcher.builderOf(senderName, " ").append(folderName).append(" ")
                .append(subject).toString();
        SpannableString spannable = new SpannableString(text);
        // The bold span covers the first senderName.length() characters of the built text.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);
        return spannable;
    }

    public final SpannableString formatSubjectLine() {
        String text = folderName + " " + subject;
        SpannableString spannable = new SpannableString(text);
        // The span length is folderName plus one space plus subject, which is the whole text. For
        // example, "[Odebrane]" (10) + 1 + "Hi" (2) = 13.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, folderName.length() + 1 + subject.length(), 0);
        return spannable;
    }

    public final SpannableString formatPreviewText() {
        // The snippet is appended after a newline only when it is non-null; the bold span stops
        // before it, so the preview stays plain.
        String text = folderName + " " + subject + (snippet == null ? "" : "\n" + snippet);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, folderName.length() + 1 + subject.length(), 0);
        return spannable;
    }

    public final SpannableString formatSenderName() {
        SpannableString spannable = new SpannableString(senderName);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);
        return spannable;
    }

    public final String getSenderDomain() {
        int at;
        if (senderAddr!=null && !senderAddr.isEmpty() && (at=senderAddr.indexOf("@"))>0 && at+1<senderAddr.length()) {
            return senderAddr.substring(at+1);
        }
        return "unknown";
    }
    
}

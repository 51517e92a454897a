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


    /**
     * Numbers arrive as strings and are parsed here, so a present but non-numeric value throws
     * NumberFormatException.
     */
    public NotificationMessage(DataMap m) {
        this.mailId = (String)m.get("mailId");
        // When keys are missing, folderId defaults to 1, arrivalTime to 0, newTotal to 1 and
        // unseenTotal to 0.
        this.folderId = Integer.parseInt((String)m.get("folderId")==null?"1":(String)m.get("folderId"));
        String s = (String)m.get("folderName");
        // The folder name is always bracketed; a missing or empty name falls back to [Odebrane].
        this.folderName = (s==null || s.isEmpty()) ? "[Odebrane]" : AnalyticsDispatcher.concat("[", s, "]");
        this.arrivalTime = Long.parseLong(
                (String)m.get("arrivalTime")==null ? "0" : (String)m.get("arrivalTime"));
        this.senderAddr = (String)m.get("senderAddr");
        s = (String)m.get("senderName");
        // Falls back to the address, then to a fixed placeholder, so senderName is never null or
        // empty, which the bold spans rely on.
        this.senderName = (s == null || s.isEmpty()) ? 
                ((this.senderAddr == null || this.senderAddr.isEmpty()) ? "<nieznany nadawca>" : this.senderAddr) : s;
        s = (String)m.get("subject");
        // Subject and recipient become "" instead of null; the span lengths and
        // getRecipientSummary rely on that.
        this.subject = s == null ? "" : s;
        this.snippet = (String)m.get("snippet");
        s = (String)m.get("recipientAddr");
        this.recipientAddr = s == null ? "" : s;
        this.email = (String)m.get("email");
        this.newTotal = Integer.parseInt((String)m.get("newTotal")==null?"1":(String)m.get("newTotal"));
        this.unseenTotal = Integer.parseInt((String)m.get("unseenTotal")==null?"0":(String)m.get("unseenTotal"));
        // The push's category (offers, social or other mail) and its analytics names.
        this.category = Integer.parseInt((String)m.get("category")==null?"0":(String)m.get("category"));
        this.eventName = (String)m.get("eventName");
        this.eventSource = (String)m.get("eventSource");
        this.eventLabel = (String)m.get("eventLabel");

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
        String s = AnalyticsDispatcher.builderOf(senderName, " ").append(folderName).append(" ")
                .append(subject).toString();
        SpannableString ss = new SpannableString(s);
        // Only the leading sender name is bold, not the folder or subject.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);
        return ss;
    }

    public final SpannableString formatSubjectLine() {
        String s = folderName + " " + subject;
        SpannableString ss = new SpannableString(s);
        // The bold range covers folder, separator space and subject. For example, "[Odebrane]"
        // (10) + 1 + "Hi" (2) gives 13.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, folderName.length() + 1 + subject.length(), 0);
        return ss;
    }

    public final SpannableString formatPreviewText() {
        String s = folderName + " " + subject + (snippet == null ? "" : "\n" + snippet);
        SpannableString ss = new SpannableString(s);
        // Only the first line is bold; the snippet after the newline stays plain.
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, folderName.length() + 1 + subject.length(), 0);
        return ss;
    }

    public final SpannableString formatSenderName() {
        SpannableString ss = new SpannableString(senderName);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), 0);
        return ss;
    }

    public final String getSenderDomain() {
        int p;
        if (senderAddr!=null && !senderAddr.isEmpty() && (p=senderAddr.indexOf("@"))>0 && p+1<senderAddr.length()) {
            return senderAddr.substring(p+1);
        }
        return "unknown";
    }
    
}

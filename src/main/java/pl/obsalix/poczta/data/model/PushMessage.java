/*
 * Pairs a mail id with a notified flag that starts as false; markNotified only ever sets it to
 * true, never back.
 */
package pl.obsalix.poczta.data.model;

import json.JsonField;

public class PushMessage {

    @JsonField("mailId")
    private String mailId;

    @JsonField("notified")
    private boolean notified;

    public PushMessage(String mailId) {
        this.mailId = mailId;
        this.notified = false;
    }

    public final void markNotified() {
        this.notified = true;
    }

    public final boolean isNotified() {
        return this.notified;
    }
}

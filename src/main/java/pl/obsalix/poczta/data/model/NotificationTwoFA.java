/*
 * Builds a two-factor notification from a DataMap. The whole map is serialised into a JSON string
 * and kept as payload, so payload also contains the alert keys. The alert title, body and button
 * are then copied out as plain strings, and each is null when its key is missing.
 */
package pl.obsalix.poczta.data.model;

import payload.NotificationPayload;

import json.JsonField;

import org.json.JSONObject;

import collection.DataMap;

public class NotificationTwoFA implements NotificationPayload {

    @JsonField("payload")
    private final String payload;

    @JsonField("alertTitle")
    private final String alertTitle;

    @JsonField("alertBody")
    private final String alertBody;

    @JsonField("alertButton")
    private final String alertButton;

    public NotificationTwoFA(DataMap data) {
        JSONObject jsonData = new JSONObject(data);
        this.payload = jsonData.toString();
        this.alertTitle = (String)data.get("alertTitle");
        this.alertBody = (String)data.get("alertBody");
        this.alertButton = (String)data.get("alertButton");
    }

    public final String getAlertBody() {
        return this.alertBody;
    }

    public final String getAlertButton() {
        return this.alertButton;
    }

    public final String getAlertTitle() {
        return this.alertTitle;
    }


    public final String getPayload() {
        return payload;
    }
}

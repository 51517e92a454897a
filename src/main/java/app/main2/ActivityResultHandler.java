package app.main2;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.web.MailWebView;
import app.web.RequestType;

import java.util.ArrayList;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import pl.obsalix.poczta.activity.NextLauncherActivity;
import pl.obsalix.poczta.view.login.LoginView;
import pl.obsalix.rodo.RodoAppConnector;

import speech.SpeechAssistantBridge;

import events.EventBus;

/**
 * One result callback type that switches on `kind`. Kinds 0 to 5 expect an ActivityResult; kind 6
 * and above expect a Boolean permission result.
 */
public final class ActivityResultHandler implements ActivityResultCallback<Object> {

    public final int kind;
    public final NextLauncherActivity activity;

    public ActivityResultHandler(NextLauncherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult result2;
        Boolean granted;
        int kind = this.kind;
        MainActivity activity = (MainActivity) this.activity;
        switch (kind) {
            // The outcome is ignored: any result counts as finished location handling, so startup
            // is not held back.
            case 0:
                result2 = (ActivityResult) result;
                activity.loginViewTracker.markComplete(StartupStep.LOCATION_CORRECT);
                return;

            case 1:
                result2 = (ActivityResult) result;
                Object[] value = new Object[]{RodoAppConnector.INSTANCE.getRodoStatus().toString()};
                Logger2.LOG.debug("rodo activity closed, keywords = %s", value);
                // Stamps the time after returning from the rodo activity.
                activity.lastRefreshNanos = System.nanoTime();
                return;

            case 2:
                result2 = (ActivityResult) result;
                RodoAppConnector rodoAppConnector = RodoAppConnector.INSTANCE;
                Object[] value2 = new Object[]{rodoAppConnector.getRodoStatus().toString()};
                Logger2.LOG.debug("rodo settings closed, keywords = %s", value2);
                MailWebView webView = activity.getWebView();
                // Pushes the updated rodo value to the web view after the settings screen closes.
                RequestType requestType = RequestType.SET_RODO_PARAM;
                Object[] args = new Object[]{rodoAppConnector.getRodoStatus().second};
                webView.getClass();
                EventBus.post(webView, requestType, args);
                return;

            case 3:
                result2 = (ActivityResult) result;
                Object[] value3 = new Object[0];
                Logger2 logger = Logger2.LOG;
                logger.debug("Settings activity on result launcher", value3);
                Intent data = result2.getData();
                // -1 is RESULT_OK. Any other code, or a missing intent, does nothing.
                if (result2.getResultCode() == -1 && data != null) {
                    // Logout is checked first, so it wins when both extras are present.
                    if (data.hasExtra("logout")) {
                        logger.debug("account deleted");
                        data.removeExtra("logout");
                        activity.logout(true);
                        return;
                    }
                    if (data.getBooleanExtra("EXTRA_CLOSE_SETTINGS", false)) {
                        logger.debug("Settings should be closed");
                        data.removeExtra("EXTRA_CLOSE_SETTINGS");
                        activity.settingsNestedPending = true;
                        return;
                    }
                    return;
                }
                return;
            case 4:
                result2 = (ActivityResult) result;
                Intent data2 = result2.getData();
                // Requires RESULT_OK and a REGISTRATION_DATA extra; otherwise this is logged as
                // cancelled or empty.
                if (result2.getResultCode() == -1 && data2 != null && data2.hasExtra("REGISTRATION_DATA")) {
                    String registerData = data2.getStringExtra("REGISTRATION_DATA");
                    Object[] value2a = new Object[0];
                    Logger2.LOG.debug("New account registered successfully, registerData returned", value2a);
                    data2.removeExtra("REGISTRATION_DATA");
                    try {
                        // The payload must be JSON with "user" and "pass" strings. A missing key
                        // throws, is logged, and skips the auto login.
                        JSONObject jsonObject = new JSONObject(registerData);
                        String user = jsonObject.getString("user");
                        String password = jsonObject.getString("pass");
                        LoginView loginView = activity.binding.loginView;
                        loginView.binding.emailField.setText(user);
                        loginView.binding.passwordField.setText(password);
                        loginView.submitLogin();
                        return;
                    } catch (JSONException exception) {
                        Object[] args2 = new Object[0];
                        Logger2.LOG.error(exception, "Error when get property from register payload", args2);
                        return;
                    }
                }
                Object[] args4 = new Object[0];
                Logger2.LOG.debug("New account registration canceled or empty register data", args4);
                return;
            case 5:
                result2 = (ActivityResult) result;
                Intent data3 = result2.getData();
                int resultCode = result2.getResultCode();
                Uri[] results;
                // A single picked file arrives in getData() and takes precedence. Multiple files
                // arrive only through ClipData.
                if (resultCode != -1 || data3 == null || data3.getData() == null) {
                    if (resultCode == -1 && data3 != null && data3.getClipData() != null) {
                        Object[] args5 = new Object[0];
                        Logger2.LOG.debug("Files have been selected", args5);
                        ClipData clipData = data3.getClipData();
                        int count = clipData.getItemCount();
                        ArrayList temp = new ArrayList();
                        for (int i = 0; i < count; i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            temp.add(uri);
                        }
                        results = (Uri[]) temp.toArray(new Uri[]{});
                        activity.deliverFileUploadResult(results);
                        activity.fileUploadCallback = null;
                        return;
                    } else {
                        // An explicit cancel (0) reports null. Other non-OK codes deliver nothing,
                        // but the callback is still cleared.
                        if (resultCode == 0) {
                            activity.deliverFileUploadResult(null);
                        }
                        activity.fileUploadCallback = null;
                        return;
                    }
                } else {
                    Object[] args6 = new Object[0];
                    Logger2.LOG.debug("A file has been selected", args6);
                    Uri uri2 = data3.getData();
                    results = new Uri[]{uri2};
                    activity.deliverFileUploadResult(results);
                    activity.fileUploadCallback = null;
                    return;
                }
            case 6:
                granted = (Boolean) result;
                Object[] args7 = new Object[]{granted};
                Logger2.LOG.debug("Write storage permission isGranted = %b", args7);
                // Downloads only when permission was granted and a download is waiting. The
                // pending download is dropped either way.
                if (Boolean.TRUE.equals(granted) && activity.pendingDownloadUrl != null) {
                    activity.getWebView().downloadFile(activity.pendingDownloadUrl);
                }
                activity.pendingDownloadUrl = null;
                return;
            case 7:
                granted = (Boolean) result;
                // Unboxed here, so the result must not be null.
                if (granted) {
                    SpeechAssistantBridge.INSTANCE.start(activity.lastMessage);
                } else {
                    activity.lastMessage = null;
                    SpeechAssistantBridge.INSTANCE.stop();
                }
                Object[] args8 = new Object[]{granted};
                Logger2.LOG.debug("Record audio permission request isGranted = %b", args8);
                activity.lastRefreshNanos = System.nanoTime();
                return;
            default:
                granted = (Boolean) result;
                Object[] args9 = new Object[]{granted};
                Logger2.LOG.debug("Location permission isGranted = %b", args9);
                // A page's waiting location request gets the answer.
                if (activity.pendingGeolocationCallback != null) {
                    activity.pendingGeolocationCallback.invoke(activity.pendingGeolocationOrigin, Boolean.TRUE.equals(granted), false);
                    activity.pendingGeolocationCallback = null;
                }
                // Granting moves on to the location settings check. A denial still marks location
                // as done, so startup can finish.
                if (Boolean.TRUE.equals(granted)) {
                    activity.requestLocationSettings();
                } else {
                    activity.loginViewTracker.markComplete(StartupStep.LOCATION_CORRECT);
                }
        }
    }
}

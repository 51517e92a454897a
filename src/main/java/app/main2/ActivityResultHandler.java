/*
 * Routes the results of the main screen's activity launchers and permission requests back into
 * MainActivity, with the integer kind choosing the branch. Launcher results arrive as an
 * ActivityResult and are read for a result code and extras. Permission requests arrive as a
 * Boolean. Depending on the branch, a result feeds the startup tracker, the web view, the login
 * form, the file chooser or the speech assistant. Several branches clear a pending field on the
 * activity once it has been answered, so a later result cannot act on it again.
 */
package app.main2;

import android.app.Activity;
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

import pl.obsalix.poczta.view.login.LoginView;
import pl.obsalix.rodo.RodoAppConnector;

import speech.SpeechAssistantBridge;

import events.EventBus;

/**
 * The kind given at construction fixes which case of onActivityResult runs, so it decides the
 * result type as well. Kinds 3 to 5 cast to ActivityResult, while 6, 7 and any unlisted kind cast
 * to Boolean; a mismatch throws ClassCastException. Kinds 0 to 2 ignore the result entirely.
 */
public final class ActivityResultHandler implements ActivityResultCallback<Object> {

    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult;
        Boolean granted;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // The location settings screen closing counts as location handling finished,
                // whatever it returned.
                activity.startupTracker.markComplete(StartupStep.LOCATION_CORRECT);
                return;

            case 1:
                Logger2.LOG.debug("rodo activity closed, keywords = %s", RodoAppConnector.INSTANCE.getRodoStatus().toString());
                // Only the closing time is recorded; the consent status is logged, not acted on.
                activity.lastRefreshNanos = System.nanoTime();
                return;

            case 2:
                RodoAppConnector rodoAppConnector = RodoAppConnector.INSTANCE;
                Logger2.LOG.debug("rodo settings closed, keywords = %s", rodoAppConnector.getRodoStatus().toString());
                MailWebView webView = activity.getWebView();
                // Pushes the second component of the freshly read consent status to the web view
                // as a SET_RODO_PARAM request.
                EventBus.post(webView, RequestType.SET_RODO_PARAM, rodoAppConnector.getRodoStatus().second);
                return;

            case 3:
                activityResult = (ActivityResult) result;
                Logger2 logger = Logger2.LOG;
                logger.debug("Settings activity on result launcher");
                Intent data = activityResult.getData();
                // Any code other than RESULT_OK, or a missing intent, does nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK && data != null) {
                    // The logout extra is checked first, so an intent carrying both it and
                    // EXTRA_CLOSE_SETTINGS only logs out. Each extra is removed once acted on, so
                    // the same Intent handled again would not repeat the action.
                    if (data.hasExtra("logout")) {
                        logger.debug("account deleted");
                        data.removeExtra("logout");
                        activity.logout(true);
                        return;
                    }
                    if (data.getBooleanExtra("EXTRA_CLOSE_SETTINGS", false)) {
                        logger.debug("Settings should be closed");
                        data.removeExtra("EXTRA_CLOSE_SETTINGS");
                        // Nothing is closed here; only the settingsNestedPending flag is raised on
                        // the activity.
                        activity.settingsNestedPending = true;
                        return;
                    }
                    return;
                }
                return;
            case 4:
                activityResult = (ActivityResult) result;
                Intent registrationData = activityResult.getData();
                // All three must hold: RESULT_OK, a data intent and a REGISTRATION_DATA extra;
                // otherwise the cancel message is logged and nothing else happens.
                if (activityResult.getResultCode() == Activity.RESULT_OK && registrationData != null && registrationData.hasExtra("REGISTRATION_DATA")) {
                    String registerData = registrationData.getStringExtra("REGISTRATION_DATA");
                    Logger2.LOG.debug("New account registered successfully, registerData returned");
                    registrationData.removeExtra("REGISTRATION_DATA");
                    try {
                        // The payload must be a JSON object with string keys user and pass. For
                        // example {"user":"a","pass":"b"} fills the email field with a and the
                        // password field with b, then submits the login. A missing key or
                        // malformed payload lands in the catch before any field is set, so the
                        // form is left untouched.
                        JSONObject jsonObject = new JSONObject(registerData);
                        String user = jsonObject.getString("user");
                        String password = jsonObject.getString("pass");
                        LoginView loginView = activity.binding.loginView;
                        loginView.binding.emailField.setText(user);
                        loginView.binding.passwordField.setText(password);
                        loginView.submitLogin();
                        return;
                    } catch (JSONException exception) {
                        Logger2.LOG.error(exception, "Error when get property from register payload");
                        return;
                    }
                }
                Logger2.LOG.debug("New account registration canceled or empty register data");
                return;
            case 5:
                activityResult = (ActivityResult) result;
                Intent pickerData = activityResult.getData();
                int resultCode = activityResult.getResultCode();
                Uri[] results;
                // Three outcomes: a single pick arrives in getData, a multi-pick in getClipData,
                // and anything else is a cancel or failure. A non-null getData takes priority, so
                // ClipData is only read when getData is null.
                if (resultCode != Activity.RESULT_OK || pickerData == null || pickerData.getData() == null) {
                    if (resultCode == Activity.RESULT_OK && pickerData != null && pickerData.getClipData() != null) {
                        Logger2.LOG.debug("Files have been selected");
                        ClipData clipData = pickerData.getClipData();
                        int count = clipData.getItemCount();
                        ArrayList<Uri> picked = new ArrayList<>();
                        // Copies each clip item's URI in order, so three picked files give a
                        // three-element array.
                        for (int i = 0; i < count; i++) {
                            picked.add(clipData.getItemAt(i).getUri());
                        }
                        results = picked.toArray(new Uri[]{});
                        activity.deliverFileUploadResult(results);
                        // The callback is cleared on every path, so each picker result is
                        // delivered at most once.
                        activity.fileUploadCallback = null;
                        return;
                    } else {
                        // An explicit cancel reports null. Other non-OK codes deliver nothing,
                        // but the callback is still cleared.
                        if (resultCode == Activity.RESULT_CANCELED) {
                            activity.deliverFileUploadResult(null);
                        }
                        activity.fileUploadCallback = null;
                        return;
                    }
                } else {
                    Logger2.LOG.debug("A file has been selected");
                    results = new Uri[]{pickerData.getData()};
                    activity.deliverFileUploadResult(results);
                    activity.fileUploadCallback = null;
                    return;
                }
            case 6:
                granted = (Boolean) result;
                Logger2.LOG.debug("Write storage permission isGranted = %b", granted);
                // Boolean.TRUE.equals treats a null result as denied. The pending URL is dropped
                // whether or not the download starts, so a later grant does not start it again.
                if (Boolean.TRUE.equals(granted) && activity.pendingDownloadUrl != null) {
                    activity.getWebView().downloadFile(activity.pendingDownloadUrl);
                }
                activity.pendingDownloadUrl = null;
                return;
            case 7:
                granted = (Boolean) result;
                // On a grant the assistant starts with lastMessage; on a denial that message is
                // discarded and the assistant stopped.
                if (granted) {
                    SpeechAssistantBridge.INSTANCE.start(activity.lastMessage);
                } else {
                    activity.lastMessage = null;
                    SpeechAssistantBridge.INSTANCE.stop();
                }
                Logger2.LOG.debug("Record audio permission request isGranted = %b", granted);
                // The refresh time is recorded whether or not permission was granted.
                activity.lastRefreshNanos = System.nanoTime();
                return;
            default:
                granted = (Boolean) result;
                Logger2.LOG.debug("Location permission isGranted = %b", granted);
                // A page's waiting location request gets the answer.
                if (activity.pendingGeolocationCallback != null) {
                    // Answers the waiting page request with the grant and false as the last
                    // argument, then clears the callback so it is answered only once.
                    activity.pendingGeolocationCallback.invoke(activity.pendingGeolocationOrigin, Boolean.TRUE.equals(granted), false);
                    activity.pendingGeolocationCallback = null;
                }
                // A denial ends location handling at once; a grant hands over to
                // requestLocationSettings instead of marking the step here.
                if (Boolean.TRUE.equals(granted)) {
                    activity.requestLocationSettings();
                } else {
                    activity.startupTracker.markComplete(StartupStep.LOCATION_CORRECT);
                }
        }
    }
}

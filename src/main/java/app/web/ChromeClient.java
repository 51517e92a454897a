/*
 * Serves two kinds of host through one WebChromeClient, chosen by kind. Kind 0 treats the host as
 * a MailWebView inside MainActivity; any other kind treats it as a WebViewActivity. For kind 0 it
 * logs console output, answers location prompts from the coarse location permission, and sends
 * file choosers either to URIs already queued on the web view or to the activity's picker. Other
 * kinds keep the default console and location handling and open an image picker. Pending callbacks
 * are parked on the activity so its launcher results can answer the page later.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.main2.MainActivity;
import logging.Logger2;
import pl.obsalix.poczta.activity.WebViewActivity;

/** Chrome client for WebViewHost (kind 0) and WebViewActivity (other kinds). */
public final class ChromeClient extends WebChromeClient {
    public final int kind;
    /**
     * Cast on each call according to kind, so a host of the wrong type for its kind fails with
     * ClassCastException.
     */
    public final KeyEvent.Callback subHost;

    public ChromeClient(KeyEvent.Callback host, int kind) {
        super();
        this.kind = kind;
        this.subHost = host;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (this.kind) {
            case 0:
                Logger2.LOG.debug("Console: " + consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")", new Object[0]);
                // Returning true tells WebView that the message was handled here.
                return true;
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (this.kind) {
            case 0:
                MailWebView webViewHost = (MailWebView)this.subHost;
                boolean isPermission = ((MainActivity)webViewHost.getContext()).hasPermission("android.permission.ACCESS_COARSE_LOCATION");
                Logger2.LOG.debug("onGeolocationPermissionsShowPrompt, isLocationPermission: %b", isPermission);
                if (isPermission) {
                    // Grants the origin right away; the false retain flag keeps the grant from
                    // being remembered for later requests.
                    callback.invoke(origin, true, false);
                } else {
                    // The page's request waits for the permission's answer.
                    ((MainActivity)webViewHost.getContext()).pendingGeolocationOrigin = origin;
                    ((MainActivity)webViewHost.getContext()).pendingGeolocationCallback = callback;
                    ((MainActivity)webViewHost.getContext()).coarseLocationPermissionLauncher
                        .launch("android.permission.ACCESS_COARSE_LOCATION");
                }
                break;
            default:
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                break;
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback,
                                           WebChromeClient.FileChooserParams fileChooserParams) {
        switch (this.kind) {
            case 0:
                Logger2.LOG.debug("onShowFileChooser", new Object[0]);
                MailWebView webViewHost = (MailWebView)this.subHost;
                // Attachments queued from an incoming intent take priority and are handed over
                // once. Clearing the list makes the next chooser open the picker.
                if (webViewHost.pendingItems != null && !webViewHost.pendingItems.isEmpty()) {
                    Logger2.LOG.debug("Start uploading attachments from intent");
                    valueCallback.onReceiveValue((Uri[]) webViewHost.pendingItems.toArray(new Uri[0]));
                    webViewHost.pendingItems = null;
                } else {
                    MainActivity mainActivity = (MainActivity)webViewHost.getContext();
                    // An earlier unanswered chooser is cancelled with null before its callback is
                    // replaced, so that request is not left waiting.
                    if (mainActivity.fileUploadCallback != null) {
                        mainActivity.fileUploadCallback.onReceiveValue(null);
                    }
                    mainActivity.fileUploadCallback = valueCallback;
                    mainActivity.filePickerLauncher.launch(fileChooserParams.createIntent());
                }
                // Returning true tells WebView that the chooser is handled here and the callback
                // will be answered later.
                return true;
            default:
                WebViewActivity webViewActivity = (WebViewActivity)this.subHost;
                if (webViewActivity.filePathCallback != null) {
                    webViewActivity.filePathCallback.onReceiveValue(null);
                }
                webViewActivity.filePathCallback = valueCallback;
                // Other hosts always open a generic openable-content picker limited to images,
                // whatever the page asked for.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                webViewActivity.imagePickerLauncher.launch(intent);
                return true;
        }
    }
}

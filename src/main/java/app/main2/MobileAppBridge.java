/*
 * Receives calls from JavaScript in the web page and hands most of them to the activity's UI
 * thread. WebView invokes JavascriptInterface methods on a background thread, where views must not
 * be touched. Navigation and render signals become WebViewTask runs: back goes back, goToApp does
 * nothing, and rendered and settingsRenderReady both push the font size and contrast settings to
 * the page. refreshWebmail instead posts an event on the default EventBus directly from the
 * calling thread.
 */
package app.main2;

import android.webkit.JavascriptInterface;

import androidx.appcompat.app.r;
import androidx.lifecycle.l0_2;

import app.analytics.AnalyticsTracker;
import app.web.AccessibilityTask;
import app.web.FontSizeTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

import logging.Logger2;

import mailevents.RefreshWebmailEvent;

import pl.obsalix.poczta.activity.WebViewActivity;

public final class MobileAppBridge {

    public final WebViewActivity activity;

    /**
     * MobileAppBridge
     * Provides an interface
     * for javascript from WebView
     * to communicate with Java code
     *
     * @param activity WebViewActivity
     */
    public MobileAppBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void back() {
        Logger2.LOG.debug("MobileAppConnector.back");
        WebViewTask task = new WebViewTask(this, 2);
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public void goToApp() {
        Logger2.LOG.debug("MobileAppConnector.goToApp");
        WebViewTask task = new WebViewTask(this, 0);
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public void hitGemius() {
        Logger2.LOG.debug("MobileAppConnector.hitGemius");
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // Throws NullPointerException here, on the bridge thread, if the tracker instance is
        // missing.
        Objects.requireNonNull(analyticsTracker);
        l0_2 task = new l0_2(20, analyticsTracker);
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public void refreshWebmail() {
        Logger2.LOG.debug("MobileAppConnector.refreshWebmail");
        EventBus.getDefault().post(new RefreshWebmailEvent());
    }

    @JavascriptInterface
    public void registered(String registerData) {
        Logger2.LOG.debug("MobileAppConnector.registered");
        // The raw registration payload from the page is passed unchanged to the UI-thread task.
        r task = new r(25, this, registerData);
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public void rendered() {
        Logger2.LOG.debug("MobileAppConnector.rendered");
        WebViewTask task = new WebViewTask(this, 1);
        this.activity.runOnUiThread(task);
    }

    @JavascriptInterface
    public void setContrast(boolean enabled) {
        // Like setFontSize, this skips logging and posts the change straight to the UI thread.
        AccessibilityTask accessibilityTask = new AccessibilityTask(enabled, 2);
        this.activity.runOnUiThread(accessibilityTask);
    }

    @JavascriptInterface
    public void setFontSize(int size) {
        FontSizeTask fontSizeTask = new FontSizeTask(size, 2);
        this.activity.runOnUiThread(fontSizeTask);
    }

    @JavascriptInterface
    public void settingsRenderReady() {
        Logger2.LOG.debug("MobileAppConnector.settingsRenderReady");
        WebViewTask task = new WebViewTask(this, 1);
        this.activity.runOnUiThread(task);
    }
}

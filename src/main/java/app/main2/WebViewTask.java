/*
 * Runnable posted to the UI thread by MobileAppBridge. Kind 0 does nothing. Kind 1 sends the
 * stored font size id and accessibility flag to the page as SET_WCAG. Any other kind asks the
 * activity's back handler to go back.
 */
package app.main2;

import app.web.RequestType;

import pl.obsalix.poczta.auth.pref.AppPreferences;
import pl.obsalix.poczta.view.webview.PocztaWebView;

import events.EventBus;

public final class WebViewTask implements Runnable {
    public final int kind;
    public final MobileAppBridge bridge;

    public WebViewTask(MobileAppBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                // The cast assumes the activity's web view is this subclass.
                PocztaWebView webView = (PocztaWebView) this.bridge.activity.binding.webView;
                int fontSize = AppPreferences.INSTANCE.getFontSize().getApiId();
                boolean accessibilityEnabled = AppPreferences.INSTANCE.getAccessibilityEnabled();
                EventBus.post(webView, RequestType.SET_WCAG, fontSize, accessibilityEnabled);
                return;
            default:
                this.bridge.activity.getBackHandler().goBack();
        }
    }
}

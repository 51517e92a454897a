package app.main2;

import app.web.RequestType;

import pl.obsalix.poczta.auth.pref.AppPreferences;
import pl.obsalix.poczta.view.webview.PocztaWebView;

import events.EventBus;

/**
 * Work posted from the JavaScript bridge. Kind 0 does nothing, kind 1 pushes accessibility
 * settings to the web view, and any other kind goes back.
 */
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
                PocztaWebView webView = (PocztaWebView) this.bridge.activity.binding.webView;
                RequestType requestType = RequestType.SET_WCAG;
                // Sends the current font size value and the accessibility flag, in that order.
                int fontSize = AppPreferences.INSTANCE.getFontSize().getApiId();
                boolean accessibilityEnabled = AppPreferences.INSTANCE.getAccessibilityEnabled();
                Object[] args = new Object[]{fontSize, accessibilityEnabled};
                EventBus.post(webView, requestType, args);
                return;
            default:
                this.bridge.activity.getBackHandler().goBack();
        }
    }
}

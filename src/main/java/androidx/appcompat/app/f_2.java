package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.main2.MainActivity;
import app.main2.ScreenState;
import app.web.MailWebView;

import logging.Logger2;

/**
 * The main screen's handler (kind 3). Message 1: the page did not finish loading within
 * MainActivity.LOADING_TIMEOUT_MS, so the web view reports a connection timeout. Message 2: move
 * on to the screen the start-up chose (nextAppState).
 */
public final class f_2 extends Handler {
    public final int kind;
    public final MainActivity activity;

    public f_2(int kind, Looper looper, MainActivity activity) {
        super(looper);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                Logger2.warn("loading timeout in state %s", activity.appState);
                MailWebView webView = activity.webView;
                if (activity.appState == ScreenState.LOADING && webView != null) {
                    webView.onConnectionTimeout(null, true);
                }
                break;
            case 2:
                activity.setAppState(activity.nextAppState);
                break;
            default:
                super.handleMessage(message);
        }
    }
}

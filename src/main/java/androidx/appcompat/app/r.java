package androidx.appcompat.app;

import app.main2.MobileAppBridge;
import app.util.AppUtils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import json.JsonHolder;
import logging.Logger2;
import pl.obsalix.iwamobilesdk.traffic.datatype.receive.AckPageData;
import pl.obsalix.iwamobilesdk.traffic.datatype.send.SetupParams;
import speech.SpeechAssistantBridge;
import traffic.data.KeyValuePair;
import websocket.SocketListener;
import websocket.WebSocketClient;

/**
 * Small tasks run on an executor or the UI thread; kind picks the task and its two arguments:
 * 7 = the page's assistant sync(type, data); 21 = fetch the FCM registration token into the given
 * TaskCompletionSource; 25 = MobileAppBridge.registered(data): the registration page registered an
 * account, its data goes back to the login screen; 23 = the IWA socket client's setup params from
 * the setup pair; 24 = a text from the IWA traffic server: the page-view id it acknowledged.
 */
public final class r implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public r(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 7:
                Logger2.LOG.debug("WebAppInterface.sync(%s)", first);
                SpeechAssistantBridge.INSTANCE.sync((String) first, (String) second);
                break;
            case 21: {
                TaskCompletionSource<String> source = (TaskCompletionSource<String>) second;
                try {
                    source.setResult(((FirebaseMessaging) first).blockingGetToken());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            }
            case 23:
                ((WebSocketClient) first).setupParams = new SetupParams((KeyValuePair) second, 0);
                break;
            case 24: {
                AppUtils.debugLog("ws:onMessage: " + second);
                AckPageData ack = JsonHolder.gson.fromJson((String) second, AckPageData.class);
                ((SocketListener) first).owner.sessionId = ack.getPageViewId();
                break;
            }
            case 25:
                ((MobileAppBridge) first).activity.finishWithRegistration((String) second);
                break;
            default:
                throw new IllegalArgumentException("unknown task " + kind);
        }
    }
}

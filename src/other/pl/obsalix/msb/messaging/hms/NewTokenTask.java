/*
 * Runs on the messaging service's worker thread when HMS issues a new token; it enqueues
 * FCMRegisterWork only while a push listener is registered, so nothing is queued when no listener
 * exists.
 */
package pl.obsalix.msb.messaging.hms;

import lib.mobile.client.push.PushListener;
import lib.mobile.services.messaging.PushMessaging;

import pl.obsalix.poczta.fmc.FCMRegisterWork;

public final class NewTokenTask implements Runnable {

    public final String token;

    public NewTokenTask(String token) {
        this.token = token;
    }

    @Override
    public final void run() {
        PushMessaging messaging = PushMessaging.INSTANCE;
        PushListener listener = PushMessaging.listener;
        if (listener != null) {
            FCMRegisterWork.enqueue();
        }
    }

}

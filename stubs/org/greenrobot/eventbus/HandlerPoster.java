/* Stand-in for the Android part of greenrobot EventBus (org.greenrobot.eventbus.HandlerPoster of
   org.greenrobot:eventbus): delivers an event to a subscriber on the given looper. */
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {
    private final EventBus eventBus;
    private final Handler handler;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        this.eventBus = eventBus;
        this.handler = new Handler(looper);
    }

    @Override
    public void enqueue(final Subscription subscription, final Object event) {
        handler.post(() -> eventBus.invokeSubscriber(subscription, event));
    }
}

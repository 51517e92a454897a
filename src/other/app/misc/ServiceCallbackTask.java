/*
 * One Runnable class covers four callbacks that take only a Bundle, and callbackId picks which one
 * runs. CallbackBinder passes 0 for code 12, 1 for code 4, 2 for code 9 and 3 for code 11.
 */
package app.misc;

import android.os.Bundle;

public final class ServiceCallbackTask implements Runnable {

    // 0: unminimized, 1: message channel ready, 2: warmup completed, other: minimized
    public final int callbackId;
    public final CallbackBinder host;
    public final Bundle extras;

    public ServiceCallbackTask(final int callbackIndex,
                               final Bundle extraArgs,
                               final CallbackBinder holder) {
        this.callbackId = callbackIndex;
        this.host = holder;
        this.extras = extraArgs;
    }


    @Override
    public final void run() {
        switch (callbackId) {
            case 0:
                this.host.callback.onUnminimized(this.extras);
                break;
            case 1:
                this.host.callback.onMessageChannelReady(this.extras);
                break;
            case 2:
                this.host.callback.onWarmupCompleted(this.extras);
                break;
            // Any id other than 0, 1 or 2 ends here, so id 3 from code 11 calls onMinimized.
            default:
                this.host.callback.onMinimized(this.extras);
                break;
        }
    }
}

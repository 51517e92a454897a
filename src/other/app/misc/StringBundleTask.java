/*
 * A Runnable for the two callbacks that take a String and a Bundle. CallbackBinder passes 0 for
 * code 3, which leads to extraCallback, and 1 for code 5, which leads to onPostMessage.
 */
package app.misc;

import android.os.Bundle;

public final class StringBundleTask implements Runnable {
    // 0: extra callback, other: post message
    public final int callbackId;
    public final CallbackBinder host;
    public final String text;
    public final Bundle extras;

    public StringBundleTask(final CallbackBinder holder,
                            final String text,
                            final Bundle options,
                            final int callbackIndex) {

        this.callbackId = callbackIndex;
        this.host = holder;
        this.text = text;
        this.extras = options;

    }

    @Override
    public final void run() {
        switch (callbackId) {
            case 0:
                this.host.callback.extraCallback(this.text, this.extras);
                break;
            // Any non-zero id leads here, not only the 1 that CallbackBinder passes.
            default:
                this.host.callback.onPostMessage(this.text, this.extras);
                break;
        }
    }
}

/*
 * A Runnable that CallbackBinder posts for code 8. When it runs it passes the width, the height
 * and the extras unchanged to host.callback.onActivityResized.
 */
package app.misc;

import android.os.Bundle;

public final class ResizeTask implements Runnable {
    public final CallbackBinder host;
    public final int width;
    public final int height;
    public final Bundle extras;

    public ResizeTask(final CallbackBinder holder,
                      final int scaledWidth,
                      final int scaledHeight,
                      final Bundle extraArgs) {

        this.host = holder;
        this.width = scaledWidth;
        this.height = scaledHeight;
        this.extras = extraArgs;
    }

    @Override
    public final void run() {
        this.host.callback.onActivityResized(this.width,
                this.height,
                this.extras);
    }
}

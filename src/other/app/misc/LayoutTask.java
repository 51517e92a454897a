/*
 * A Runnable that carries one layout report, made of four edge values, a state int and extras,
 * which CallbackBinder posts for code 10.
 */
package app.misc;

import android.os.Bundle;

public final class LayoutTask implements Runnable {

    public final CallbackBinder host;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int state;
    public final Bundle extras;

    public LayoutTask(final CallbackBinder holder,
                      final int left,
                      final int top,
                      final int right,
                      final int bottom,
                      final int state,
                      final Bundle extraArgs) {

        this.host = holder;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.state = state;
        this.extras = extraArgs;
    }

    @Override
    public final void run() {
        // The callback is read from the host when the task runs. CallbackBinder posts the task
        // only when that final field is non-null.
        this.host.callback.onActivityLayout(this.left,
                this.top,
                this.right,
                this.bottom,
                this.state,
                this.extras);
    }
}

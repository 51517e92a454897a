/* Stand-in for Play Core's minified runnables: kind 1 asks the update service to complete the update (the Play Store can't be reached here, so it fails with code -9), kind 2 runs the task it carries on the connector. */
package com.google.android.play.core.appupdate;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.InstallException;

public final class g_2 implements Runnable {

    public final Object target;
    public final TaskCompletionSource<?> source;
    public final TaskCompletionSource<?> result;
    public final Object argument;
    public final int kind;

    public g_2(Object target, TaskCompletionSource<?> source, TaskCompletionSource<?> result, Object argument, int kind) {
        this.target = target;
        this.source = source;
        this.result = result;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((Runnable) argument).run();
        } else {
            result.trySetException(new InstallException(-9));
        }
    }
}

/* Stand-in for Firebase's UiExecutor under a renamed form (library branch of ComponentAdapter): runs on the main looper. */
package app.registry;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}

/* Stand-in for a minified worker base (WorkManager's ListenableWorker). */
package app.utils;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public abstract class u_2 extends ListenableWorker {
    public u_2(Context context, WorkerParameters params) {
        super(context, params);
    }
}

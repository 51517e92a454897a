/* Stand-in for a minified WorkManager accessor (WorkManagerImpl.getInstance). Where the
   androidx.startup provider has not run (Robolectric installs no providers), WorkManager is
   initialised on first use with the default configuration, as its on-demand path would. */
package x2;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

public final class q_2 {
    public static synchronized WorkManager N(Context context) {
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException notInitialised) {
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
            return WorkManager.getInstance(context);
        }
    }
}

/* Stand-in for Play Core's minified AppUpdateManager: a the update service, c the context; the Play Store service is never bound here, so the service has no connector. */
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class e_2 {

    public final UpdateService a;
    public final Context c;

    public e_2(Context context) {
        this.c = context;
        this.a = new UpdateService();
    }

    /** The update service; a is its connection to the Play Store, null while not bound. */
    public static final class UpdateService {
        public ServiceConnector a;
    }

    /** The connection to the Play Store service; its work runs on handler. */
    public static final class ServiceConnector {
        public final Handler handler = new Handler(Looper.getMainLooper());
    }
}

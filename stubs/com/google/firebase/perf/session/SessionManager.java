/* Stand-in for Firebase Performance's SessionManager: d(manager, context, session) is its minified gauge-collection start, handed to the manager. */
package com.google.firebase.perf.session;

import android.content.Context;

public abstract class SessionManager {
    public abstract void initializeGaugeCollection(Context context, PerfSession session);

    public static void d(SessionManager manager, Context context, PerfSession session) {
        manager.initializeGaugeCollection(context, session);
    }
}

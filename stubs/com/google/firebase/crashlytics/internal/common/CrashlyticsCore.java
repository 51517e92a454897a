/* Stand-in for Firebase Crashlytics' CrashlyticsCore: i(core, error, keys) is its minified non-fatal logging, handed to the core. */
package com.google.firebase.crashlytics.internal.common;

import java.util.Map;

public abstract class CrashlyticsCore {
    public abstract void logException(Throwable error, Map<String, String> keys);

    public static void i(CrashlyticsCore core, Throwable error, Map<String, String> keys) {
        core.logException(error, keys);
    }
}

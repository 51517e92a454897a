/* Stand-in for Play Core's minified logger (k_2.e, with its tag and info(format, args)). */
package com.google.android.play.core.appupdate;

import android.util.Log;

import playlog.PlayLogger;

public final class k_2 {

    public static final k_2 e = new k_2("AppUpdateService");

    public final String tag;

    public k_2(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", PlayLogger.format(tag, format, args));
        }
    }
}

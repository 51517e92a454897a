/* Stand-in for Play Core's log formatter under a renamed name: "UID: [pid] tag : message". */
package playlog;

import android.os.Process;

import java.util.Locale;

public final class PlayLogger {

    private PlayLogger() {
    }

    public static String format(String tag, String format, Object[] args) {
        String message = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + tag + " : " + message;
    }
}

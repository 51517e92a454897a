/* Stand-in for ReactiveNetwork's DefaultErrorHandler: logs a failed connectivity check. */
package connectivity;

import android.util.Log;

public final class ConnectivityErrorHandler {

    private static final String TAG = "ReactiveNetwork";

    public void handleError(Exception exception, String message) {
        Log.e(TAG, message, exception);
    }
}

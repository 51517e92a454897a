/* Stand-in for ReactiveNetwork's WalledGardenInternetObservingStrategy (the kind-7 role of a merged class): connected when a GET of the check address answers with the expected code. */
package tracking;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import connectivity.ConnectivityErrorHandler;

public final class Analytics {

    public final int kind;

    public Analytics(int kind) {
        this.kind = kind;
    }

    /**
     * True when a GET of url answers with expectedCode within timeoutMs; a failure to connect is
     * handed to the error handler and counts as not connected.
     */
    public boolean isConnected(String url, int timeoutMs, int expectedCode, ConnectivityErrorHandler errorHandler) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            return connection.getResponseCode() == expectedCode;
        } catch (IOException e) {
            errorHandler.handleError(e, "Could not establish connection with WalledGardenStrategy");
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

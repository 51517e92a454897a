/* Stand-in for ReactiveNetwork's walled-garden map function: each tick of the poll becomes "is the internet reachable". The address checked is the one given, unless the setting poczta.connectivityCheckUrl (a system property) names another, so runs and tests can point the check at this machine. */
package connectivity;

import io.reactivex.functions.Function;

import tracking.Analytics;

public final class ConnectivityMapper implements Function<Long, Boolean> {

    /** The setting that replaces the check address. */
    public static final String URL_PROPERTY = "poczta.connectivityCheckUrl";

    private static final int TIMEOUT_MS = 2000;
    private static final int HTTP_NO_CONTENT = 204;

    private final Analytics strategy;
    private final String url;
    private final ConnectivityErrorHandler errorHandler;

    public ConnectivityMapper(Analytics strategy, String url, ConnectivityErrorHandler errorHandler) {
        this.strategy = strategy;
        this.url = url;
        this.errorHandler = errorHandler;
    }

    @Override
    public Boolean apply(Long tick) {
        String target = System.getProperty(URL_PROPERTY, url);
        return strategy.isConnected(target, TIMEOUT_MS, HTTP_NO_CONTENT, errorHandler);
    }
}

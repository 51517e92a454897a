package retry;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.auth.AuthRequest;

import pl.obsalix.poczta.view.error.ErrorView;

/**
 * Retry button of an error board; the kind picks the board. Kind 1: the no-connection board. The
 * "tak" (yes) click is tracked, the connectivity poll stops and the request is loaded again.
 */
public final class RetryClickListener implements View.OnClickListener {

    public final int kind;

    public final ErrorView errorView;

    public final AuthRequest request;

    public RetryClickListener(int kind, ErrorView errorView, AuthRequest request) {
        this.kind = kind;
        this.errorView = errorView;
        this.request = request;
    }

    @Override
    public void onClick(View view) {
        AnalyticsTracker.INSTANCE.sendNoInternetEvent("tak");
        errorView.cancelRetry();
        errorView.showError(request);
    }
}

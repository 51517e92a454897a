package glue;

import app.auth.AuthRequest;

import io.reactivex.functions.Consumer;

import pl.obsalix.poczta.view.error.ErrorView;

/**
 * Result callback of a background check; the kind picks the job. Kind 29: the no-connection
 * board's connectivity poll. Once the internet is reachable again the poll stops and the request
 * is loaded again, without the user pressing retry.
 */
public final class GlueCallback implements Consumer<Boolean> {

    public final int kind;

    public final ErrorView errorView;

    public final AuthRequest request;

    public GlueCallback(int kind, ErrorView errorView, AuthRequest request) {
        this.kind = kind;
        this.errorView = errorView;
        this.request = request;
    }

    @Override
    public void accept(Boolean connected) {
        if (connected) {
            errorView.cancelRetry();
            errorView.showError(request);
        }
    }
}

/*
 * Handles clicks on an error view by picking one of three behaviours from an integer action code
 * fixed at construction: open a contact link, log a no-internet event and close, or just close.
 */
package app.errorview;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.ui.BrowserLauncher;

import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta_next.R;

public final class ErrorViewClickHandler implements View.OnClickListener {
    public final int action;

    public final ErrorView errorView;

    public ErrorViewClickHandler(ErrorView errorView, int action) {
        this.action = action;
        this.errorView = errorView;
    }

    @Override
    public final void onClick(View view) {
        ErrorView errorView = this.errorView;
        // Action 0 leaves the view open after launching the browser, and any code other than 0 or
        // 1 falls through to the plain close.
        switch (this.action) {
            case 0: {
                BrowserLauncher.openUrl(errorView.getContext(), errorView.getResources().getString(R.string.serviceUnavailableContactBokUrl));
                return;
            }
            case 1: {
                AnalyticsTracker.INSTANCE.sendNoInternetEvent("nie");
                errorView.close();
                return;
            }
            default: {
                errorView.close();
                return;
            }
        }
    }
}

/*
 * Handles clicks on an error view shown when no web view is available: it records an analytics
 * event tagged with a label and closes the view, and for action 0 it also opens a link from
 * resources before closing.
 */
package app.errorview;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.ui.BrowserLauncher;

import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta_next.R;

public final class ErrorViewLinkHandler implements View.OnClickListener {
    public final int action;

    public final ErrorView errorView;

    public final String label;

    public ErrorViewLinkHandler(ErrorView errorView, String label, int action) {
        this.action = action;
        this.errorView = errorView;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        String label = this.label;
        ErrorView errorView = this.errorView;
        switch (this.action) {
            case 0: {
                // The label must be non-null because toLowerCase is called on it, and both
                // branches send the same event before doing anything else.
                AnalyticsTracker.INSTANCE.sendNoWebviewEvent(label.toLowerCase());
                BrowserLauncher.openUrl(errorView.getContext(), errorView.getResources().getString(R.string.noWebViewLink));
                errorView.close();
                return;
            }
            default: {
                AnalyticsTracker.INSTANCE.sendNoWebviewEvent(label.toLowerCase());
                errorView.close();
                return;
            }
        }
    }
}

/*
 * Handles two buttons of an error view, with the action code choosing between them. Action 0 stops
 * any pending retry countdown and records a logout or close event depending on whether the state
 * says the user is logged in. It then calls logout(false, false) on the object that n_2.from
 * returns for the view's context. Any other code shows the error again with the state's retry
 * action and records a retry event.
 */
package app.errorview;

import android.view.View;

import dispatch.AnalyticsDispatcher;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import java.util.Map;

import kotlin.collections.MapsKt;

import pl.obsalix.poczta.view.error.ErrorView;

import u8.n_2;

public final class ErrorViewStateHandler implements View.OnClickListener {
    public final int action;

    public final ErrorViewState errorViewState;

    public final ErrorView errorView;

    public ErrorViewStateHandler(ErrorView errorView, ErrorViewState errorViewState, int action) {
        this.action = action;
        this.errorView = errorView;
        this.errorViewState = errorViewState;
    }

    @Override
    public final void onClick(View view) {
        // Every event here is sent with this empty parameter map, and each event name is its three
        // parts joined by underscores.
        Map<String, String> params = MapsKt.emptyMap();
        ErrorViewState errorViewState = this.errorViewState;
        ErrorView errorView = this.errorView;
        switch (this.action) {
            case 0: {
                errorView.cancelRetry();
                if (errorViewState.loggedIn) {
                    AnalyticsDispatcher.track("niedostepnosc_serwisu_klik_wyloguj", AnalyticsTracker.INSTANCE, new AnalyticsEvent(params, "niedostepnosc_serwisu", "klik", "wyloguj"));
                } else {
                    AnalyticsDispatcher.track("niedostepnosc_serwisu_klik_zamknij", AnalyticsTracker.INSTANCE, new AnalyticsEvent(params, "niedostepnosc_serwisu", "klik", "zamknij"));
                }
                n_2.from(errorView.getContext()).logout(false, false);
                return;
            }
            default: {
                errorView.showError(errorViewState.retryAction);
                AnalyticsDispatcher.track("niedostepnosc_serwisu_klik_sprobuj_ponownie", AnalyticsTracker.INSTANCE, new AnalyticsEvent(params, "niedostepnosc_serwisu", "klik", "sprobuj_ponownie"));
                return;
            }
        }
    }
}

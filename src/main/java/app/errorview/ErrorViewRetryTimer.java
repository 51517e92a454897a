/*
 * Updates an error view's retry countdown through RxJava callbacks. As a Consumer, accept handles
 * either the start or a tick, depending on the action code fixed at construction. As an Action,
 * run handles the end of the countdown. All paths act on the same view binding's noButton and
 * titleView.
 */
package app.errorview;

import android.view.View;

import app.text.TextUtils2;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta_next.R;

import predicates.ErrorPredicate;
import timber.log.Timber;

public final class ErrorViewRetryTimer implements Consumer<Object>, Action {
    public final int action;

    public final ErrorView errorView;

    public ErrorViewRetryTimer(ErrorView errorView, int action) {
        this.action = action;
        this.errorView = errorView;
    }

    @Override
    public final void accept(Object obj) {
        ErrorView errorView = this.errorView;
        switch (this.action) {
            // At the start of the countdown, retry is disabled and the timer text is made VISIBLE.
            case 0:
                errorView.binding.noButton.setEnabled(false);
                errorView.binding.titleView.setVisibility(View.VISIBLE);
                return;
            default:
                // The value must be a Long or this cast throws. Remaining seconds are
                // COUNTDOWN_SECONDS minus this value, so after 5 elapsed seconds the text shows
                // COUNTDOWN_SECONDS − 5 with the plural word for that count.
                long elapsedSeconds = (Long) obj;
                errorView.binding.titleView.setText(errorView.getResources().getString(R.string.serviceUnavailableErrorMsgTimer, Long.valueOf(ErrorPredicate.COUNTDOWN_SECONDS - elapsedSeconds), TextUtils2.getPluralString(errorView.getContext().getResources(), R.array.seconds, (int) (ErrorPredicate.COUNTDOWN_SECONDS - elapsedSeconds))));
                return;
        }
    }

    /**
     * When the countdown ends, the timer is hidden (GONE), retry is re-enabled, and cancelRetry is
     * called.
     */
    @Override
    public final void run() {
        ErrorView errorView = this.errorView;
        Timber.d("Retry button is enabled", new Object[0]);
        errorView.binding.titleView.setVisibility(View.GONE);
        errorView.binding.noButton.setEnabled(true);
        errorView.cancelRetry();
    }
}

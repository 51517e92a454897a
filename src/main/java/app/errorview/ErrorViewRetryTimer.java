package app.errorview;

import app.text.TextUtils2;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta_next.R;

import timber.log.Timber;

/**
 * The accept and run callbacks of a 30-second retry countdown. The action selects the accept
 * branch.
 */
public final class ErrorViewRetryTimer implements Consumer<Object>, Action {
    public final int action;

    public final ErrorView errorView;

    public ErrorViewRetryTimer(ErrorView errorView, int i) {
        this.action = i;
        this.errorView = errorView;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        ErrorView errorView = this.errorView;
        switch (i) {
            // At the start of the countdown, retry is disabled and the timer text is made VISIBLE
            // (0).
            case 0:
                errorView.binding.noButton.setEnabled(false);
                errorView.binding.titleView.setVisibility(0);
                return;
            default:
                // obj is the elapsed count. Remaining is 30 minus it, so 12 shows 18 with the
                // plural form for 18.
                Long l2 = (Long) obj;
                errorView.binding.titleView.setText(errorView.getResources().getString(R.string.serviceUnavailableErrorMsgTimer, Long.valueOf(30 - l2.longValue()), TextUtils2.getPluralString(errorView.getContext().getResources(), R.array.seconds, (int) (30 - l2.longValue()))));
                return;
        }
    }

    /**
     * When the countdown ends, the timer is hidden (GONE, 8), retry is re-enabled, and cancelRetry
     * is called.
     */
    @Override
    public final void run() {
        int state = ErrorView.DEFAULT_STATE;
        ErrorView errorView = this.errorView;
        Timber.d("Retry button is enabled", new Object[0]);
        errorView.binding.titleView.setVisibility(8);
        errorView.binding.noButton.setEnabled(true);
        errorView.cancelRetry();
    }
}

/*
 * Error screen built on the width-capped layout that reconfigures one inflated layout for a
 * connection error or a service-unavailable error, toggling the two buttons, the description texts
 * and the title, and wiring click handlers for each case. Both kinds of setup share
 * retryDisposable: each starts its background stream only while that field is null, so a repeated
 * call keeps the running stream. cancelRetry disposes and clears the field, which is what allows a
 * later call to start a new stream. close cancels the stream before finishing the main activity,
 * and showError switches the activity to loading and hands a request to its web view.
 */
package pl.obsalix.poczta.view.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import app.analytics.AnalyticsTracker;
import app.auth.AuthRequest;
import bindings.ErrorDialogBinding;
import connectivity.ConnectivityMapper;
import dispatch.AnalyticsDispatcher;
import app.errorview.ErrorViewClickHandler;
import app.errorview.ErrorViewRetryTimer;
import app.errorview.ErrorViewState;
import app.errorview.ErrorViewStateHandler;
import app.errorview.ExpiringEntryList;
import app.tracking.EventParams;
import glue.GlueCallback;
import java.util.concurrent.TimeUnit;
import listeners.MultiClickListener;
import app.main2.MainActivity;
import app.main2.ScreenState;
import app.defaults.NoOpMarker;
import connectivity.ConnectivityErrorHandler;
import pl.obsalix.poczta.auth.pref.AppPreferences;
import pl.obsalix.poczta.view.MaxSizeAbleRelativeLayout;
import pl.obsalix.poczta_next.R;
import predicates.ErrorPredicate;
import retry.RetryClickListener;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.text.TextUtils2;
import tracking.Analytics;
import ui.EventBus;

/**
 * Class that follows error and build proper
 * error view based on which error is.
 */
public class ErrorView extends MaxSizeAbleRelativeLayout {

    /**
     * View data binding.
     */
    public final ErrorDialogBinding binding;

    /**
     * Default state.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Disposables list.
     */
    public final ExpiringEntryList disposables = new ExpiringEntryList();

    /**
     * Subscription of the running retry timer or connectivity check.
     */
    public Disposable retryDisposable;

    /**
     * Default constructor.
     */
    public ErrorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Inflates the error layout and attaches it as this view's child, so every binding field
        // the setters touch exists once the constructor returns.
        this.binding = (ErrorDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_error, this, true);
    }

    /**
     * Cancels retry ability.
     */
    public final void cancelRetry() {
        // The isDisposed check skips a second dispose; a null field means no stream is running.
        if (this.retryDisposable != null && !this.retryDisposable.isDisposed()) {
            this.retryDisposable.dispose();
        }
        // Clearing the field lets the next error setup start a fresh timer or connectivity poll.
        this.retryDisposable = null;
    }

    /**
     * Close the app.
     */
    public final void close(){
        cancelRetry();
        // Cancelling first stops the timer or poll from delivering to this view after the activity
        // finishes.
        EventBus.getMainActivity(getContext()).finish();
    }

    /**
     * Switches the app to the loading state and loads the given request.
     */
    public final void showError(final AuthRequest request) {
        final MainActivity mainActivity = EventBus.getMainActivity(getContext());
        // The loading state is set before the request reaches the web view.
        mainActivity.setAppState(ScreenState.LOADING);
        mainActivity.getWebView().loadRequest(request);
    }

    /**
     * Shows confirmation buttons.
     */
    public final void showConfirmButtons() {
        this.binding.noButton.setText(R.string.yes);
        this.binding.yesButton.setText(R.string.no);
        this.binding.noButton.setVisibility(VISIBLE);
        this.binding.yesButton.setVisibility(VISIBLE);
        // Both connection error setups rely on this step to show the description and hide the
        // title before they set their own texts and listeners.
        this.binding.errorDescription.setVisibility(VISIBLE);
        this.binding.titleView.setVisibility(GONE);
    }

    /**
     * Shows connection error screen.
     *
     * @param request action handed to the retry button.
     */
    public void setConnectionError(final Runnable request) {
        // The no-internet view event is sent on every call, before any UI change.
        AnalyticsTracker.INSTANCE.sendNoInternetView();

        showConfirmButtons();
        this.binding.errorAdditionalDescription.setText(R.string.connectingErrorTitle);
        this.binding.errorDescription.setText(R.string.connectingErrorMsg);

        // -- click listener
        this.binding.noButton.setOnClickListener(new MultiClickListener(8, request));

        // This overload starts no background stream and leaves retryDisposable untouched, unlike
        // the AuthRequest overload.
        this.binding.yesButton.setOnClickListener(new ErrorViewClickHandler(this, 2));
    }

    /**
     * Shows service unavailable screen.
     *
     * @param errorViewState error state which will decide what controls will be visible and what
     *                       error message will be shown.
     */
    public void setServiceUnavailableError(final ErrorViewState errorViewState) {
        final String[] eventPath = {"niedostepnosc_serwisu", "view"};
        // The analytics event is sent each time the screen is set up, before the state flags are
        // read.
        AnalyticsDispatcher.send("niedostepnosc_serwisu_view", AnalyticsTracker.INSTANCE, new EventParams(NoOpMarker.INSTANCE, eventPath));
        // Every optional control is hidden first, so only those that the flags below turn back on
        // end up visible.
        this.binding.errorDescription.setText(null);
        this.binding.errorDescription.setVisibility(GONE);
        this.binding.yesButton.setVisibility(GONE);
        this.binding.noButton.setVisibility(GONE);
        final int errorMessageId;
        // Signed-out users get one message. Signed-in users whose stored service error time is set
        // and older than four hours (14,400,000 ms) get the long-outage message: an error stored 5
        // h ago gives 18,000,000 > 14,400,000. A stored time of 0, or a younger one, gives the
        // default signed-in message.
        if(!errorViewState.loggedIn) {
            errorMessageId = R.string.serviceUnavailableUnloggedUserErrorMsg;
        } else if(AppPreferences.INSTANCE.getServiceErrorTimestamp() > 0L
                && System.currentTimeMillis() - AppPreferences.INSTANCE.getServiceErrorTimestamp()
                > 4L * 60L * 60L * 1000L) {
            errorMessageId = R.string.serviceUnavailableError4h;
        } else {
            errorMessageId = R.string.serviceUnavailableLoggedUserErrorMsg;
        }
        this.binding.errorAdditionalDescription.setText(errorMessageId);
        // The countdown text is built for the whole countdown and set even when the title is hidden.
        this.binding.titleView.setVisibility(errorViewState.showTimer ? VISIBLE : GONE);
        this.binding.titleView.setText(getResources().getString(R.string.serviceUnavailableErrorMsgTimer,
                ErrorPredicate.COUNTDOWN_SECONDS,
                TextUtils2.getPluralString(getContext().getResources(), R.array.seconds, (int) ErrorPredicate.COUNTDOWN_SECONDS)));

        // Contact and logout both use yesButton; when both flags are set, the logout block runs
        // last, so its text and listener are the ones that stay.
        if (errorViewState.showContactButton) {
            this.binding.yesButton.setVisibility(VISIBLE);
            this.binding.yesButton.setText(R.string.serviceUnavailableContactBtn);
            this.binding.yesButton.setOnClickListener(new ErrorViewClickHandler(this, 0));
        }
        if (errorViewState.showLogoutButton) {
            this.binding.yesButton.setVisibility(VISIBLE);
            this.binding.yesButton.setText(errorViewState.loggedIn ? R.string.logout : R.string.close);
            this.binding.yesButton.setOnClickListener(new ErrorViewStateHandler(this, errorViewState, 0));
        }
        // Only a retry action makes noButton visible again after the reset above.
        if (errorViewState.retryAction != null) {
            this.binding.noButton.setVisibility(VISIBLE);
            this.binding.noButton.setText(R.string.serviceUnavailableRetryBtn);
            this.binding.noButton.setOnClickListener(new ErrorViewStateHandler(this, errorViewState, 1));
        }

        // Starts only when the state asks for a timer and none is running. It ticks each second,
        // starting one second after subscribing, continues while ErrorPredicate allows, and
        // delivers ticks, errors and completion on the main thread.
        if (this.retryDisposable == null && errorViewState.showTimer) {
            this.retryDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new ErrorViewRetryTimer(this, 0))
                    .takeWhile(new ErrorPredicate())
                    .subscribe(new ErrorViewRetryTimer(this, 1), new ErrorPredicate(), new ErrorViewRetryTimer(this, 2));
        }
    }

    /**
     * Shows connection error screen.
     *
     * @param request request to reload.
     */
    public void setConnectionError(final AuthRequest request) {
        // Same layout as the Runnable overload, but the retry button gets a RetryClickListener
        // bound to this view and the request, and a connectivity poll is started.
        AnalyticsTracker.INSTANCE.sendNoInternetView();
        showConfirmButtons();
        this.binding.errorAdditionalDescription.setText(getResources().getString(R.string.connectingErrorTitle));
        this.binding.errorDescription.setText(R.string.connectingErrorMsg);

        // -- click listener
        this.binding.noButton.setOnClickListener(new RetryClickListener(1, this, request));

        this.binding.yesButton.setOnClickListener(new ErrorViewClickHandler(this, 1));

        // Guarded like the timer, so repeated calls while a poll runs add no second poll.
        if (this.retryDisposable == null) {
            // checks connectivity every 2 seconds on the IO scheduler and reports changes on the main thread
            final ConnectivityErrorHandler callbacks = new ConnectivityErrorHandler();
            final Analytics analytics = new Analytics(7);
            final Scheduler ioScheduler = Schedulers.io();
            // The initial delay of 0 makes the first poll run at once; after that, a tick's mapped
            // result reaches GlueCallback only when it differs from the previous tick's result.
            this.retryDisposable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS, ioScheduler)
                    .map(new ConnectivityMapper(analytics, "http://clients3.google.com/generate_204", callbacks))
                    .distinctUntilChanged()
                    .subscribeOn(ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GlueCallback(29, this, request));
        }
    }
}

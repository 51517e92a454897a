/*
 * Hosts the consent screen. onCreate inflates the layout, links the RodoView back to this
 * activity, starts an IWA page view and passes the launching intent to applyIntent, which
 * onNewIntent also calls. applyIntent reads the view type, optional board data, result flag and
 * accent color from the extras, sets up the accept button and stored preferences per view type,
 * then builds or takes a content URL and loads it. Back navigation walks the web view history, and
 * only the settings view can be closed by it, through clearAndFinish.
 */
package pl.obsalix.rodo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.view.ViewCompat;

import app.analytics.AnalyticsTracker;
import app.util.AppUtils;
import consent.ConsentUrlBuilder;
import edge.HostManager;
import edge.HostState;
import functions.SwitchFunction;
import app.settings.DispatchCallback;
import app.iwa.IwaSdk;
import logging.Logger2;
import pl.obsalix.poczta.NextApplication;
import pl.obsalix.rodo.dynamic.BoardData;

/**
 *  Activity for Rodo subscribers.
 */
public class RodoActivity extends AppCompatActivity {

    /**
     * Default state.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Error dialog, created on first use.
     */
    public AlertDialog errorDialog;

    /**
     * Rodo view.
     */
    public RodoView rodoView;

    /**
     * Rodo output variable.
     */
    public ViewType viewType;

    /**
     * Rodo data. Set by rodo_SDK user.
     */
    public Parcelable dynamicBoardData;

    /**
     * Ends the page view and closes the activity.
     */
    public final void clearAndFinish() {
        RodoAppConnector.INSTANCE.getApplication();
        // Ends the IWA page view that onCreate started, then sends a screen view before finishing.
        IwaSdk.INSTANCE.endPageView();
        AnalyticsTracker.INSTANCE.sendScreenView();
        finish();
    }

    /**
     * Shows error dialog.
     */
    public final void showErrorDialog() {

        // Built once and reused; its buttons go to DialogClickListener variants 0 and 1.
        if (this.errorDialog == null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pl_obsalix_rodosdk_rodo_oops);
            builder.setMessage(R.string.pl_obsalix_rodosdk_rodo_alterDialogContentText);
            builder.setPositiveButton(R.string.pl_obsalix_rodosdk_rodo_tryAgain, new DialogClickListener(
                    this, 0));
            builder.setNegativeButton(R.string.pl_obsalix_rodosdk_rodo_close, new DialogClickListener(
                    this, 1));
            this.errorDialog = builder.create();
        }

        // Skipped while finishing or already visible; a BadTokenException from a window that can
        // no longer host the dialog is logged instead of propagating.
        if (!isFinishing() && !this.errorDialog.isShowing()) {
            try {
                this.errorDialog.show();
            } catch (WindowManager.BadTokenException e) {
                Logger2.INSTANCE.d(e, null);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        HostManager.setup(this,
                new HostState(0, 0, 1, new SwitchFunction(2)),
                new HostState(HostManager.firstValue, HostManager.secondValue, 0, new SwitchFunction(3)));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pl_obsalix_rodosdk_rodo);
        this.rodoView = findViewById(R.id.pl_obsalix_rodosdk_rodoContentView);
        // The view gets its back-reference before applyIntent configures it.
        this.rodoView.activity = this;
        final Context context = RodoAppConnector.INSTANCE.getApplication();
        IwaSdk.INSTANCE.startPageView(context.getResources().getString(pl.obsalix.poczta_next.R.string.rodoIwaPageName));
        AnalyticsTracker.INSTANCE.sendScreenView();
        applyIntent(getIntent());
        ViewCompat.setOnApplyWindowInsetsListener(this.rodoView, new DispatchCallback(23));
        // setNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(true);
        }
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A new intent reconfigures the same view and loads a new URL without recreating the
        // activity.
        applyIntent(intent);
    }

    /**
     * Handler for intent.
     * @param intent Incoming intent.
     */
    public final void applyIntent(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        this.viewType = (ViewType) bundle.getSerializable("view_type_key");
        // The view type decides both the button setup and the URL source below; board data is read
        // only for the dynamic type.
        if (this.viewType == ViewType.DYNAMIC_VIEW) {
            this.dynamicBoardData = bundle.getParcelable("dynamic_board_data");
        }

        // RESULT_OK is set up front, so a caller that asked for a result gets OK however the
        // activity closes later.
        if (bundle.getBoolean("is_started_for_result", false)) {
            setResult(RESULT_OK);
        }
        // The extra holds a color resource id, with the default accent as fallback; the view keeps
        // it, and it tints the progress spinner with SRC_IN.
        int acceptButtonColor = bundle.getInt("view_color_key", R.color.pl_obsalix_rodosdk_rodo_acceptButtonDefaultColor);
        this.rodoView.acceptButtonColor = acceptButtonColor;
        try {
            final int color = ContextCompat.getColor(this.rodoView.context, acceptButtonColor);
            final Drawable drawable = this.rodoView.progressBar.getIndeterminateDrawable();
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        } catch (IllegalArgumentException e) {
            // A bad id is logged and the method continues; the URL color below is still read from
            // the same id.
            Logger2.INSTANCE.d(e, "Invalid format of color. Please use R.color.name");
        }

        // the color is passed on as RRGGBB: a leading '#' and an alpha prefix are dropped
        String color = getResources().getString(acceptButtonColor);
        final ConsentUrlBuilder builder = new ConsentUrlBuilder();
        builder.color = "2599b9";
        // Example: an "#AARRGGBB" string loses '#' to give 8 characters, then its first two,
        // leaving 6; a 6-character value without '#' passes unchanged.
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        if (color.length() == 8) {
            color = color.substring(2);
        }
        builder.color = color;
        if (AppUtils.isDebug) {
            Logger2.INSTANCE.log("setColor: %s", color);
        }

        final ComponentInstance component = ComponentInstance.create(this);
        this.rodoView.viewType = this.viewType;
        this.rodoView.boardData = this.dynamicBoardData;
        switch (this.viewType) {
            case SPLASH_COOKIES_VIEW:
                this.rodoView.acceptButton.setVisibility(View.VISIBLE);
                this.rodoView.acceptButton.setText(R.string.pl_obsalix_rodosdk_rodo_accept_regulations);
                // Records that the cookies board has been shown and logs the display through the
                // application.
                this.rodoView.preferences.sharedPreferences.edit().putBoolean("first_time_display", true).apply();
                ((NextApplication) RodoAppConnector.INSTANCE.getApplication()).logRodo("wyswietlenie", "plansza_po_splashu");
                break;
            case SETTINGS_VIEW:
                this.rodoView.acceptButton.setVisibility(View.GONE);
                ((NextApplication) RodoAppConnector.INSTANCE.getApplication()).logRodo("wyswietlenie", "ustawienia_prywatnosci");
                break;
            case SPLASH_ENABLE_ALL_VIEW:
                this.rodoView.acceptButton.setVisibility(View.VISIBLE);
                this.rodoView.acceptButton.setText(R.string.pl_obsalix_rodosdk_rodo_turn_on_regulations);
                // Stores the display time in whole seconds, e.g. 12,345,678 ms becomes 12,345.
                this.rodoView.preferences.sharedPreferences.edit()
                        .putLong("view_splash_enable_all_board_timestamp", System.currentTimeMillis() / 1000L)
                        .apply();
                RodoAppConnector.INSTANCE.getApplication();
                // The event carries the currently checked values from the view's preferences.
                IwaSdk.INSTANCE.sendEvent(this.rodoView.preferences.getCheckedValues(), "rodo", "wyswietlenie", "plansza");
                break;
            case DYNAMIC_VIEW:
                this.rodoView.acceptButton.setVisibility(View.VISIBLE);
                this.rodoView.acceptButton.setText(R.string.pl_obsalix_rodosdk_rodo_accept_regulations);
                break;
            default:
                break;
        }

        final String url;
        switch (this.viewType) {
            case SPLASH_COOKIES_VIEW:
            case SETTINGS_VIEW:
                // Cookies and settings views pass all checkboxes, while the enable-all view passes
                // only the enabled ones; each passes its view type id.
                url = builder.build(component, RodoAppConnector.INSTANCE.getCheckboxes(),
                        RodoAppConnector.INSTANCE.getRodoClient(), RodoAppConnector.INSTANCE.getDataSource(),
                        this.viewType.getId());

                break;
            case SPLASH_ENABLE_ALL_VIEW:
                url = builder.build(component, RodoAppConnector.INSTANCE.getEnabledCheckboxes(),
                        RodoAppConnector.INSTANCE.getRodoClient(), RodoAppConnector.INSTANCE.getDataSource(),
                        this.viewType.getId());
                break;
            case DYNAMIC_VIEW:
                final BoardData boardData = (BoardData) this.dynamicBoardData;
                // The dynamic view takes its URL straight from the board data, which must be a
                // BoardData.
                url = boardData.getUrl();
                break;
            default:
                // Any other view type throws here, so no URL is loaded.
                throw new IncompatibleClassChangeError();
        }

        this.rodoView.loadContentUrl(url);
    }

    @Override
    public final void onBackPressed() {
        // Outside settings, back only walks the web history and never closes the activity.
        if (!this.viewType.equals(ViewType.SETTINGS_VIEW)) {
            if (this.rodoView != null && this.rodoView.contentWebView != null &&
                    this.rodoView.contentWebView.canGoBack()) {
                this.rodoView.contentWebView.goBack();
            }
            return;
        } else if (this.rodoView == null) {
            clearAndFinish();
            return;
        } else if (this.rodoView.contentWebView != null && this.rodoView.contentWebView.canGoBack()) {
            this.rodoView.contentWebView.goBack();
            return;
        }
        clearAndFinish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        RodoAppConnector.INSTANCE.getApplication();
        // This instance's hashCode identifies it, so the pause and resume of the same activity are
        // matched.
        IwaSdk.INSTANCE.appState.markPaused(hashCode());
    }

    @Override
    public final void onResume() {
        super.onResume();
        RodoAppConnector.INSTANCE.getApplication();
        IwaSdk.INSTANCE.appState.markResumed(hashCode());
    }
}

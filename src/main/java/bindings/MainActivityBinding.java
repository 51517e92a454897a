/*
 * Abstract binding for the main screen layout, exposing fifteen final fields: login, error and
 * forgotten-password views, splash and background images, a loading progress bar, hidden views, a
 * snackbar coordinator, a settingsFragment of type v_2, and settingsTitle, which is a nested
 * DialogTitleBinding rather than a plain view. The constructor assigns each field once and passes
 * 1 to the superclass, where DialogTitleBinding, ErrorDialogBinding, ForgetPasswordBinding and
 * LoginBinding pass 0.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.v_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import pl.obsalix.poczta.accessibility.AccessibilityView;
import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta.view.error.ForgetPasswordView;
import pl.obsalix.poczta.view.login.LoginView;

public abstract class MainActivityBinding extends androidx.databinding.h_2 {
    public final AccessibilityView accessibilityView;
    public final ImageView splashView;
    public final ImageView backgroundView;
    public final RelativeLayout pocztaLayout;
    public final View featuresView;
    public final v_2 settingsFragment;
    public final LoginView loginView;
    public final ErrorView errorView;
    public final ForgetPasswordView forgetPasswordView;
    public final ProgressBar loadingView;
    public final View hiddenGetFCMToken;
    public final RelativeLayout hiddenChangeEnvironment;
    public final CoordinatorLayout snackbarView;
    /**
     * Its state is driven by MainActivityBindingImpl, which forwards f0 and e0 to it.
     */
    public final DialogTitleBinding settingsTitle;
    public final LinearLayout hiddenButtons;
    /**
     * Parameter order differs from field order, for example errorView comes third and
     * settingsFragment last, so arguments must be matched to this signature, not to the
     * declarations.
     */
    public MainActivityBinding(View view, AccessibilityView accessibilityView, ImageView splashView, ErrorView errorView, ImageView backgroundView, ForgetPasswordView forgetPasswordView, View featuresView, View hiddenGetFCMToken, ProgressBar loadingView, LoginView loginView, RelativeLayout pocztaLayout, RelativeLayout hiddenChangeEnvironment, DialogTitleBinding settingsTitle, LinearLayout hiddenButtons, CoordinatorLayout snackbarView, v_2 settingsFragment) {
        super(view, 1);
        this.accessibilityView = accessibilityView;
        this.splashView = splashView;
        this.backgroundView = backgroundView;
        this.pocztaLayout = pocztaLayout;
        this.featuresView = featuresView;
        this.settingsFragment = settingsFragment;
        this.loginView = loginView;
        this.errorView = errorView;
        this.forgetPasswordView = forgetPasswordView;
        this.loadingView = loadingView;
        this.hiddenGetFCMToken = hiddenGetFCMToken;
        this.hiddenChangeEnvironment = hiddenChangeEnvironment;
        this.snackbarView = snackbarView;
        this.settingsTitle = settingsTitle;
        this.hiddenButtons = hiddenButtons;
    }


}

/*
 * Concrete main screen binding that also drives the nested settings title binding. Its static
 * tables cover sixteen binding slots: slot 1 lists the included layout_settings_title, slot 3
 * receives it, and viewIdMap numbers the view ids 2 and 4 through 15. f0 sets its own flag to 2
 * and runs the title binding's f0 before calling i0, and e0 returns true when either binding
 * reports a set flag.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.v_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.databinding.ViewDataBinding;

import pl.obsalix.poczta.accessibility.AccessibilityView;
import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta.view.error.ForgetPasswordView;
import pl.obsalix.poczta.view.login.LoginView;

public final class MainActivityBindingImpl extends MainActivityBinding {

    /**
     * Sized 16 to cover binding indexes 0 through 15; snackbarView's 15 is the highest.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(16);
    public static final SparseIntArray viewIdMap;

    static {
        // The settings title layout is included at binding index 3
        includedLayouts.layouts[1] =
                new String[]{"layout_settings_title"};
        // Entry 1 must line up across all three arrays: the layout name, the slot it binds to, and
        // its resource id describe the same single include.
        includedLayouts.indexes[1] =
                new int[]{3};
        includedLayouts.layoutIds[1] =
                new int[]{pl.obsalix.poczta_next.R.layout.layout_settings_title};
        viewIdMap = new SparseIntArray();
        // Slots 0, 1 and 3 are left out of this map, and splashView starts the numbering at 2.
        viewIdMap.put(pl.obsalix.poczta_next.R.id.splashView, 2);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.background, 4);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.pocztaLayout, 5);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.featuresView, 6);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.accessibilityView, 7);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.loginView, 8);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.errorView, 9);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.forgetPasswordView, 10);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.loadingView, 11);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.settingsFragment, 12);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.hiddenGetFCMToken, 13);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.hiddenChangeEnvironment, 14);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.snackbarView, 15);
    }

    public long mDirtyFlags;

    public MainActivityBindingImpl(View view, AccessibilityView accessibilityView, ImageView splashView, ErrorView errorView, ImageView backgroundView, ForgetPasswordView forgetPasswordView, View featuresView, View hiddenGetFCMToken, ProgressBar loadingView, LoginView loginView, RelativeLayout pocztaLayout, RelativeLayout hiddenChangeEnvironment, DialogTitleBinding settingsTitle, LinearLayout hiddenButtons, CoordinatorLayout snackbarView, v_2 settingsFragment) {
        super(view, accessibilityView, splashView, errorView, backgroundView, forgetPasswordView, featuresView, hiddenGetFCMToken, loadingView, loginView, pocztaLayout, hiddenChangeEnvironment, settingsTitle,
                hiddenButtons, snackbarView, settingsFragment);
    }

    @Override
    public final void f0() {
        synchronized (this) {
            // e0 only tests for nonzero, so this 2 makes it return true just as 1 does in the
            // other bindings.
            mDirtyFlags = 2;
        }
        // The title binding's f0 runs before i0, so its flag is already set when i0 runs.
        settingsTitle.f0();
        i0();
    }

    @Override
    public final boolean e0() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flag is 0. For example, with mDirtyFlags at 0 but
        // settingsTitle marked by its own f0, e0 still returns true.
        if (settingsTitle.e0()) {
            return true;
        }
        return false;
    }

    @Override
    public final void b0() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        settingsTitle.c0();
    }

}

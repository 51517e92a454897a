package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

import app.main2.MainActivity;
import app.main2.ScreenState;

/**
 * Back-press handling. Kind 1 is the main screen: settings and account editing go back to the
 * mail (a nested settings screen first pops), the forgotten-password screen goes back to the
 * login form, the mail goes back in the page's history, and anything else sends the app to the
 * background.
 */
public final class l0_2 extends OnBackPressedCallback {
    public final Object owner;
    public final int kind;

    public l0_2(Object owner, int kind) {
        super(true);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        MainActivity activity = (MainActivity) owner;
        ScreenState state = activity.appState;
        if (state == ScreenState.SETTINGS || state == ScreenState.EDIT_ACCOUNT) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (state == ScreenState.SETTINGS && fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                activity.setAppState(ScreenState.READY);
            }
        } else if (state == ScreenState.FORGET_PASSWORD) {
            activity.setAppState(ScreenState.LOGIN);
        } else if ((state == ScreenState.READY || state == ScreenState.TWO_FA)
                && activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.moveTaskToBack(true);
        }
    }
}

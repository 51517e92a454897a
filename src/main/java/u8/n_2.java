package u8;

import android.content.Context;

import app.main2.MainActivity;

import ui.EventBus;

/**
 * Logs the user out from anywhere a view's context is at hand: q(context) finds the app's
 * MainActivity, t(success, silent) runs its logout status handling (session cleared, back to the
 * login form).
 */
public final class n_2 {

    public final MainActivity activity;

    public n_2(MainActivity activity) {
        this.activity = activity;
    }

    public static n_2 q(Context context) {
        return new n_2(EventBus.getMainActivity(context));
    }

    public void t(boolean success, boolean silent) {
        activity.onLogoutStatus(success, silent);
    }
}

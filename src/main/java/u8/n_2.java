package u8;

import android.content.Context;

import app.main2.MainActivity;

import ui.EventBus;

/**
 * Logs the user out from anywhere a view's context is at hand: from(context) finds the app's
 * MainActivity, logout(success, silent) runs its logout status handling (session cleared, back to the
 * login form).
 */
public final class n_2 {

    public final MainActivity activity;

    public n_2(MainActivity activity) {
        this.activity = activity;
    }

    public static n_2 from(Context context) {
        return new n_2(EventBus.getMainActivity(context));
    }

    public void logout(boolean success, boolean silent) {
        activity.onLogoutStatus(success, silent);
    }
}

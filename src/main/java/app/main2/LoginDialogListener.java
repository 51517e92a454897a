/*
 * Dialog button handler that saves the given username as the two-factor email, then either logs
 * out or pre-fills the login form from that saved email. With logout set, the email stays stored.
 * Otherwise it is read back and written to the email field, focus moves to the password field, and
 * the stored value is cleared.
 */
package app.main2;

import android.content.DialogInterface;

import app.prefs.AppPreferences2;

import pl.obsalix.poczta.view.login.LoginView;

public final class LoginDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity owner;
    public final String username;
    public final boolean logout;

    public LoginDialogListener(MainActivity owner, String username, boolean logout) {
        this.owner = owner;
        this.username = username;
        this.logout = logout;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppPreferences2.INSTANCE.setTwoFAEmail(this.username);
        MainActivity owner = this.owner;
        if (this.logout) {
            owner.logout(false);
        } else {
            LoginView loginView = owner.binding.loginView;
            String twoFaEmail = AppPreferences2.INSTANCE.getTwoFAEmail();
            // When the stored email is null, the form is left as it is.
            if (twoFaEmail != null) {
                loginView.binding.emailField.setText(twoFaEmail);
                loginView.binding.passwordField.requestFocus();
                AppPreferences2.INSTANCE.clearTwoFAEmail();
            }
        }
    }
}

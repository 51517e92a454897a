/*
 * Abstract binding exposing a login screen's views as public final fields: an icon, an error
 * label, email and password fields, a captcha view, log-in and register buttons, the register
 * layout, and three text views named for restoring a password, forgetting a password and
 * registering an account. Each is set once in the constructor and never reassigned.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.obsalix.poczta.view.PocztaButton;
import pl.obsalix.poczta.view.PocztaTextView;
import pl.obsalix.poczta.view.ValidableEditText;
import pl.obsalix.poczta.view.ValidablePasswordEditText;
import pl.obsalix.poczta.view.login.captcha.CaptchaView;

public abstract class LoginBinding extends androidx.databinding.h_2 {
    public final PocztaTextView errorLabel;
    public final CaptchaView captchaView;
    public final ValidableEditText emailField;
    public final PocztaTextView restorePasswordTextView;
    public final PocztaTextView forgetPasswordTextView;
    public final PocztaButton logInButton;
    public final ValidablePasswordEditText passwordField;
    public final PocztaButton registerButton;
    public final RelativeLayout registerLayout;
    public final PocztaTextView registerAccountTextView;
    public final ImageView loginIcon;
    /**
     * Arguments follow the field declaration order exactly, each field is assigned once, and 0 is
     * always passed as the superclass's second argument.
     */
    public LoginBinding(View view, PocztaTextView errorLabel, CaptchaView captchaView, ValidableEditText emailField, PocztaTextView restorePasswordTextView, PocztaTextView forgetPasswordTextView, PocztaButton logInButton, ValidablePasswordEditText passwordField, PocztaButton registerButton, RelativeLayout registerLayout, PocztaTextView registerAccountTextView, ImageView loginIcon) {
        super(view, 0);
        this.errorLabel = errorLabel;
        this.captchaView = captchaView;
        this.emailField = emailField;
        this.restorePasswordTextView = restorePasswordTextView;
        this.forgetPasswordTextView = forgetPasswordTextView;
        this.logInButton = logInButton;
        this.passwordField = passwordField;
        this.registerButton = registerButton;
        this.registerLayout = registerLayout;
        this.registerAccountTextView = registerAccountTextView;
        this.loginIcon = loginIcon;
    }


}

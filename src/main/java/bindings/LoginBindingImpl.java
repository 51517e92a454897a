/*
 * Concrete login binding. Its viewIdMap assigns the numbers 1 through 16, one per listed view id,
 * with no gaps and no repeats. State is a single long flag guarded by the instance lock: f0 sets
 * it to 1 and then calls i0 outside the lock, e0 returns true while it is nonzero, and b0 resets
 * it to 0.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.obsalix.poczta.view.PocztaButton;
import pl.obsalix.poczta.view.PocztaTextView;
import pl.obsalix.poczta.view.ValidableEditText;
import pl.obsalix.poczta.view.ValidablePasswordEditText;
import pl.obsalix.poczta.view.login.captcha.CaptchaView;
import pl.obsalix.poczta_next.R;

public final class LoginBindingImpl extends LoginBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // loginLogo, dottedHbar, helpButtonsContainer, bopContactTextView and restorePasswordView
        // are numbered here but have no matching field in LoginBinding.
        viewIdMap.put(R.id.loginLogo, 1);
        viewIdMap.put(R.id.loginIcon, 2);
        viewIdMap.put(R.id.errorLabel, 3);
        viewIdMap.put(R.id.email, 4);
        viewIdMap.put(R.id.password, 5);
        viewIdMap.put(R.id.captcha, 6);
        viewIdMap.put(R.id.logIn, 7);
        viewIdMap.put(R.id.restorePasswordTextView, 8);
        viewIdMap.put(R.id.dottedHbar, 9);
        viewIdMap.put(R.id.registerLayout, 10);
        viewIdMap.put(R.id.register, 11);
        viewIdMap.put(R.id.registerAccountTextView, 12);
        viewIdMap.put(R.id.helpButtonsContainer, 13);
        viewIdMap.put(R.id.forgetPasswordTextView, 14);
        viewIdMap.put(R.id.bopContactTextView, 15);
        viewIdMap.put(R.id.restorePasswordView, 16);
    }

    /**
     * Stays 0 until the first f0 call, because a long field defaults to 0.
     */
    public long mDirtyFlags;

    public LoginBindingImpl(View view, PocztaTextView errorLabel, CaptchaView captchaView, ValidableEditText emailField, PocztaTextView restorePasswordTextView,
            PocztaTextView forgetPasswordTextView, PocztaButton logInButton, ValidablePasswordEditText passwordField, PocztaButton registerButton,
            RelativeLayout registerLayout, PocztaTextView registerAccountTextView, ImageView loginIcon) {
        super(view, errorLabel, captchaView, emailField, restorePasswordTextView, forgetPasswordTextView, logInButton, passwordField, registerButton,
                registerLayout, registerAccountTextView, loginIcon);
    }

    @Override
    public final void f0() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        i0();
    }

    @Override
    public final boolean e0() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * f0 and b0 take the same lock, so e0 sees either 1 or 0: f0 then b0 makes e0 return false,
     * while b0 then f0 makes it return true.
     */
    @Override
    public final void b0() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}

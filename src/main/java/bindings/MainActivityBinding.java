// TEMP-PLACEHOLDER
package bindings;

import pl.obsalix.poczta.view.error.ErrorView;
import pl.obsalix.poczta.view.login.LoginView;

/** Placeholder (main group) with the views the web group's code uses. */
public abstract class MainActivityBinding {
    public final LoginView loginView;
    public final ErrorView errorView;

    public MainActivityBinding(LoginView loginView, ErrorView errorView) {
        this.loginView = loginView;
        this.errorView = errorView;
    }
}

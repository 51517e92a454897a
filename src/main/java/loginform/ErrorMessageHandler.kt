package loginform

import app.ui.BrowserLauncher
import pl.obsalix.poczta.view.login.LoginView

/**
 * Opens the links of the login form's texts in the browser. Kind 0: the restore-password text;
 * 1: the form's error label; 2: the error label of a business account.
 */
class ErrorMessageHandler(val loginView: LoginView, val kind: Int) : (String) -> Unit {
    override fun invoke(url: String) {
        BrowserLauncher.openUrl(loginView.context, url)
    }
}

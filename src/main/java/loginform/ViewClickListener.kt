package loginform

import android.view.View
import app.main2.ScreenState
import app.ui.BrowserLauncher
import pl.obsalix.poczta.view.login.LoginView
import pl.obsalix.poczta_next.R
import util.Application

/**
 * Clicks of the login form; the kind picks the control. 0: log in; 1, 2, 3: the register button,
 * icon and row open the registration; 4: the forgotten-password screen; 5: the contact page.
 */
class ViewClickListener(val loginView: LoginView, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> loginView.submitLogin()
            1, 2, 3 -> loginView.openRegistration()
            4 -> Application.getInstance(loginView.context).setAppState(ScreenState.FORGET_PASSWORD)
            else -> BrowserLauncher.openUrl(
                loginView.context, loginView.context.getString(R.string.restorePasswordContactUrl))
        }
    }
}

// TEMP-PLACEHOLDER
package app.main2

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.web.MailWebView

abstract class MainActivity : AppCompatActivity() {
    fun getWebView(): MailWebView = TODO("TEMP-PLACEHOLDER")
    fun setAppState(state: ScreenState) {}
    fun applyAccessibilitySettings() {}
    fun showSnackbar(message: String) {}
    fun onLogoutStatus(success: Boolean, silent: Boolean) {}
    fun h(): FragmentManager = supportFragmentManager
}

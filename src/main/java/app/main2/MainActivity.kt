// TEMP-PLACEHOLDER
package app.main2

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.account.Account
import app.web.MailWebView
import bindings.MainActivityBinding
import io.reactivex.disposables.Disposable

/** Placeholder (main group) with the members the web group's code calls. */
abstract class MainActivity : AppCompatActivity() {
    var appState: ScreenState? = null
        private set
    lateinit var nextAppState: ScreenState
    var handler: Handler? = null
    var intentStateProcessed = false
    lateinit var binding: MainActivityBinding

    @JvmField
    var webView: MailWebView? = null
    var loginData: Account? = null
    var disposable: Disposable? = null
    var lastMessage: String? = null
    var lastRefreshNanos: Long = 0
    var suppressNextTransition = false
    var stateSaved = false
    var wasPaused = true
    var pendingDownload: String? = null

    @JvmField
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    val fileChooserLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    @JvmField
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    @JvmField
    val loginResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    @JvmField
    val logoutResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    @JvmField
    val twoFaResultLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    @JvmField
    val appUpdateLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    fun showNotificationsOffSnackbar() {}
    fun showSnackbar(message: String) {}
    fun handleTwoFaIntent(intent: Intent) {}
    fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == 0
    fun logout(silent: Boolean) {}
    fun onLogoutStatus(success: Boolean, silent: Boolean) {}
    fun getWebView(): MailWebView = webView ?: throw IllegalStateException("Use baseWebView after initialization!")
    fun showErrorState() {}
    fun applyAccessibilitySettings() {}
    fun h(): androidx.fragment.app.FragmentManager = supportFragmentManager
    fun setAppState(state: ScreenState) {
        appState = state
    }

    companion object {
        @JvmStatic
        fun saveLoginData(loginData: Account) {}
    }
}

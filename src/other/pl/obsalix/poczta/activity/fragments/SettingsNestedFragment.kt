/*
 * Shows a second-level settings screen loaded from the policy XML and reacts to two preference
 * clicks by key. Deleting the account opens the configured URL in WebViewActivity through the
 * host's webViewLauncher with the toolbar hidden, then pops one back-stack entry and returns the
 * host to the READY screen. The privacy policy entry opens RodoDialogs with the host's
 * privacyPolicyUrl, and any other key is only logged.
 */
package pl.obsalix.poczta.activity.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import bg.Services
import dh.Analytics
import gg.UnloadedState
import org.greenrobot.eventbus.EventBus
import p3.AnalyticsParams
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.RodoDialogs
import qh.AppLog
import vc.Provider
import zf.MainHost
import zf.MainScreen

@Keep
class SettingsNestedFragment : PreferenceFragmentCompat() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_policy)
        requireActivity().setTheme(R.style.SettingsActivityTheme)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "deleteAccount" -> {
                Analytics.track(
                    "ustawienia_klik_usun_konto",
                    AnalyticsParams(Provider.DEFAULT, Analytics.tags("usun_konto"))
                )

                (requireActivity() as MainHost).run {
                    // The configuration must be loaded, and deleteAccountUrl must be non-null, or
                    // the !! throws before anything is launched.
                    if (Services.service.configState().value is UnloadedState) {
                        throw UnsupportedOperationException("first retrieve config")
                    }
                    webViewLauncher.launch(
                        Intent(this, WebViewActivity::class.java).apply {
                            putExtra("LINK_EXTRA",
                                Uri.parse(Services.abstractConfig.appConfig().data?.deleteAccountUrl!!).toString())

                            putExtra("HIDE_TOOLBAR", true)
                        }
                    )

                    // The launch is started first, then at most one back-stack entry is popped and
                    // the screen is reset to READY.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStack()
                    }
                    screen = MainScreen.READY
                }
            }

            "privacyPolicySettings" -> (requireActivity() as MainHost)
                .run { RodoDialogs.show(this, privacyPolicyUrl) }

            else -> AppLog.logger.w("Not handled preference item: %s!", preference.key)
        }

        // The super result is returned for both handled and unhandled keys, so default handling
        // still runs.
        return super.onPreferenceTreeClick(preference)
    }
}

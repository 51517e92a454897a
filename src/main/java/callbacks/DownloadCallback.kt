package callbacks

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.main2.MainActivity
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettingsItem

/**
 * A settings link opened inside the app: the menu's host and the item's path in WebViewActivity,
 * whose result (kind 3) may close the settings. kind is the caller's number.
 */
class DownloadCallback(val fragment: Fragment, val host: String, val item: SSettingsItem, val kind: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val activity = fragment.requireActivity() as MainActivity
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra(WebViewActivity.LINK_EXTRA, host + item.path)
        activity.settingsPageLauncher.launch(intent)
        return false
    }
}

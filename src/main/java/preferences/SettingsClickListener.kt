package preferences

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.main2.MainActivity
import pl.obsalix.rodo.RodoActivity
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.ViewType

/**
 * Settings items handled by the main screen: 0 a new address (the registration page), 1 the
 * privacy policy (the consent board's settings view, whose result, kind 2, sends the consents to
 * the page), any other kind logs out.
 */
class SettingsClickListener(val fragment: Fragment, val kind: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val activity = fragment.requireActivity() as MainActivity
        when (kind) {
            0 -> activity.onRegister()
            1 -> activity.rodoSettingsLauncher.launch(
                Intent(activity, RodoActivity::class.java)
                    .putExtra("view_type_key", ViewType.SETTINGS_VIEW)
                    .putExtra("is_started_for_result", true)
                    .putExtra("view_color_key", RodoAppConnector.params.colorRes)
            )
            else -> activity.logout(false)
        }
        return false
    }
}

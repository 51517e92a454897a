package actions

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.prefs.AppPreferences2

/**
 * The settings' turn-off item: marks the app closed and finishes the screen. kind is the caller's
 * number.
 */
class ActionListener(val kind: Int, val preference: Preference, val fragment: Fragment) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        AppPreferences2.setAppClosed(true)
        fragment.requireActivity().finish()
        return false
    }
}

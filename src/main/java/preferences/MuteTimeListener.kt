package preferences

import android.app.TimePickerDialog
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.prefs.AppPreferences2
import pl.obsalix.poczta_next.R

/**
 * The mute switch: turned on, it asks for the start and then the end of the quiet window, stores
 * each time as it is picked and shows the window in the summary.
 */
class MuteTimeListener(
    val fragment: Fragment,
    var endHour: Int,
    var endMinute: Int,
    var startHour: Int,
    var startMinute: Int
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (newValue == true) {
            val context = fragment.requireContext()
            TimePickerDialog(context, { _, startH, startM ->
                startHour = startH
                startMinute = startM
                AppPreferences2.setNotificationMuteFrom(startH, startM)
                TimePickerDialog(context, { _, endH, endM ->
                    endHour = endH
                    endMinute = endM
                    AppPreferences2.setNotificationMuteTo(endH, endM)
                    preference.summary = fragment.getString(
                        R.string.settingsMuteNotifications, startHour, startMinute, endHour, endMinute
                    )
                }, endHour, endMinute, true).show()
            }, startHour, startMinute, true).show()
        }
        return true
    }
}

/*
 * Builds the main settings screen from three preference XML resources and reacts both to value
 * changes and to clicks. Value changes on the notification and mute entries go to listener objects
 * attached by bindPreference during onCreatePreferences. Clicks are dispatched by key in
 * onPreferenceTreeClick, most of which record an analytics event and then act on the host
 * activity, AppSettings or an outside intent. Between onCreate and onDestroy the fragment is
 * registered on the EventBus, so it receives AssistantEvent and shows or hides the voice assistant
 * switch. Choosing a sound is a round trip: the notificationSound click starts the ringtone picker
 * with request code 2, and onActivityResult stores the picked URI.
 */
package pl.obsalix.poczta.activity.fragments

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import ag.MuteListener
import ag.NotificationListener
import bg.Services
import dh.Analytics
import gg.UnloadedState
import jh.AccountAction
import mg.AssistantEvent
import n4.Tracker
import og.AppSettings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import p3.AnalyticsParams
import pl.obsalix.poczta_next.R
import qh.AppLog
import tg.AssistantManager
import vc.Provider
import zf.MainHost
import zf.MainScreen

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This registration pairs with the unregister in onDestroy; EventBus rejects a subscriber
        // with no @Subscribe method, which onEventMainThread supplies.
        EventBus.getDefault().register(this)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLog.logger.d("onActivityResult: $requestCode $resultCode")
        // Only request code 2, the one the notificationSound click passes to
        // startActivityForResult, and only an OK result change the stored sound, so cancelling the
        // picker leaves it as it was.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A null picked URI clears the stored sound instead of storing null.
            when (val uri = data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)) {
                null -> AppSettings.clearSoundUri()
                else -> AppSettings.setSoundUri(uri)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The three resources are merged into one hierarchy in this order, so their entries appear
        // in that order on screen.
        addPreferencesFromResource(R.xml.pref_external_accounts)
        addPreferencesFromResource(R.xml.pref_notifications)
        addPreferencesFromResource(R.xml.pref_additionals)
        requireActivity().setTheme(R.style.SettingsActivityTheme)

        // Each notification entry gets its own NotificationListener that differs only by the
        // integer 0 to 5; keys missing from the loaded XML are skipped by bindPreference.
        bindPreference(R.string.prefNotificationEnabled, NotificationListener(0)) // manage push notification
        bindPreference(R.string.prefNotificationSoundState, NotificationListener(1))
        bindPreference(R.string.prefNotificationVibration, NotificationListener(2))
        bindPreference(R.string.prefNotificationOffersEnabled, NotificationListener(3))
        bindPreference(R.string.prefNotificationSocialEnabled, NotificationListener(4))
        bindPreference(R.string.prefNotificationTwoFAEnabled, NotificationListener(5))

        // The four mute bounds are read once, so both the listener and the summary text reflect
        // the values stored when the screen was created.
        val startHour = AppSettings.muteStartHour()
        val startMinute = AppSettings.muteStartMinute()
        val endHour = AppSettings.muteEndHour()
        val endMinute = AppSettings.muteEndMinute()

        // The listener takes the end time before the start time, while the summary format string
        // receives start hour, start minute, end hour, end minute in that order.
        bindPreference(
            R.string.prefNotificationMute,
            MuteListener(
                this,
                findPreference<Preference>(getString(R.string.prefNotificationMute)),
                endHour,
                endMinute,
                startHour,
                startMinute
            ),
            resources.getString(R.string.settingsMuteNotifications, startHour, startMinute, endHour, endMinute)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops AssistantEvent delivery to a fragment that has been destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so preference visibility can be
     * changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AssistantEvent) {
        fun setVisibilityAssistantSetting(isVisible: Boolean) {
            val assistantSettings = findPreference<SwitchPreference>(getString(R.string.prefVoiceAssistant))

            // A switch absent from the loaded XML is ignored, and visibility is written and logged
            // only when it actually changes, so repeated events with the same state do nothing.
            if (assistantSettings != null && assistantSettings.isVisible != isVisible) {
                AppLog.logger.d("setVisibility of VA item in prefs to: %b", isVisible)
                assistantSettings.isVisible = isVisible
            }
        }

        if (event.getAssistant().isEnabled()) {
            setVisibilityAssistantSetting(true)
        } else {
            setVisibilityAssistantSetting(false)
        }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Keys are matched here as literal strings, unlike bindPreference, which resolves them
        // from string resources; a key renamed in XML falls through to the else branch and is only
        // logged.
        when (preference.key) {
            // toggle voice assistant
            "voiceAssistant" -> {
                // The switch has already toggled before this callback runs, so isChecked is the
                // new state, and it picks both the event name and the tag flag.
                val isEnabled = (preference as SwitchPreference).isChecked

                Tracker.track(
                    if(isEnabled) "ust_wl_asystent" else "ust_wyl_asystent",
                    Analytics,
                    AnalyticsParams(Provider.DEFAULT, Analytics.tagsWithFlag("wlacz_asystent", isEnabled))
                )

                AssistantManager.switchOnInAppSettings(isEnabled)
            }

            // klikniecie na KONTO
            "editAccount" -> {
                Tracker.track(
                    "ust_edytuj_konto",
                    Analytics,
                    AnalyticsParams(Provider.DEFAULT, Analytics.tags("edytuj_konto"))
                )

                // The host activity must implement MainHost, or the cast throws; the email field
                // is filled before the screen switches to EDIT_ACCOUNT.
                with((requireActivity() as MainHost)) {
                    loginContainer.loginView.binding.emailField.setText(AppSettings.account().email())
                    screen = MainScreen.EDIT_ACCOUNT
                }
            }

            // wybor dzwieku powiadomien
            "notificationSound" -> {
                Analytics.track("ust_wyb_dzwiek", AnalyticsParams(Provider.DEFAULT, Analytics.tags("wybierz_dzwiek")))

                // The picker opens with the currently stored URI preselected, and its result comes
                // back to onActivityResult under request code 2.
                with(Intent(RingtoneManager.ACTION_RINGTONE_PICKER)) {
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Wybierz dźwięk")
                    putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, AppSettings.ringtoneUri())
                    startActivityForResult(this, 2)
                }
            }

            // testowanie wybranego dzwieku powiadomien
            "testNotificationSound" -> {
                Tracker.track(
                    "ust_test_dzwiek",
                    Analytics,
                    AnalyticsParams(Provider.DEFAULT, Analytics.tags("testuj_dzwiek"))
                )

                // Any failure while getting or playing the sound, such as getRingtone returning
                // null for an unusable URI, is logged rather than crashing the screen.
                try {
                    val soundUri = AppSettings.ringtoneUri()
                    val ringtone = RingtoneManager.getRingtone(activity, soundUri)
                    ringtone.streamType = AudioManager.STREAM_NOTIFICATION
                    ringtone.play()
                } catch (e: Exception) {
                    AppLog.logException(e)
                }
            }

            "prefGoToNotification" -> {
                // Both the older app_package and app_uid extras and the APP_PACKAGE extra are set,
                // so the system notification screen can find the app whichever key the platform
                // version reads.
                val settingsIntent = Intent().apply {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra("app_package", "pl.obsalix.poczta_next")
                    putExtra("app_uid", requireActivity().applicationInfo.uid)
                    putExtra("android.provider.extra.APP_PACKAGE", "pl.obsalix.poczta_next")
                }
                startActivity(settingsIntent)
            }

            "privacyPolicySettings" -> {}

            "logoutSettings" -> (requireActivity() as MainHost).logout(false)

            "helpSettings" -> {
                Analytics.track("ustawienia_klik_pomoc", AnalyticsParams(Provider.DEFAULT, Analytics.tags("pomoc")))

                // Help needs the configuration loaded; while it is still unloaded the click throws
                // an UnsupportedOperationException.
                if (Services.service.configState().value is UnloadedState) {
                    throw UnsupportedOperationException("first retrieve config")
                }
                val appConfig = Services.abstractConfig.appConfig()
                // data.helpUrl is used when present; otherwise corp must be non-null and its
                // helpUrl is opened.
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(appConfig.data?.helpUrl ?: appConfig.corp!!.helpUrl))
                    .run { startActivity(this) }
            }

            "rulesSettings" -> {
                if (Services.service.configState().value is UnloadedState) {
                    throw UnsupportedOperationException("first retrieve config")
                }
                // When no rules URL is configured, the click does nothing.
                Services.abstractConfig.appConfig().data?.rulesUrl?.let { rulesUrl ->
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse(rulesUrl))
                        .run { startActivity(this) }
                }
            }

            "exitSettings" -> with(requireActivity()) {
                // The exit flag is stored before finishAffinity closes this activity and those
                // below it in the task with the same affinity.
                AppSettings.setExitFlag(true)
                finishAffinity()
            }

            // otwarcie ekranu dodawania zewnętrzengo adresu email
            "addAccount" -> {
                Analytics.track(
                    "ustawienia_klik_dodaj_dodat_adres",
                    AnalyticsParams(Provider.DEFAULT, Analytics.tags("dodaj_dod_adres"))
                )

                (requireActivity() as MainHost).run {
                    navigator().navigate(AccountAction.ADD_EXTERNAL_ACCOUNT)
                    // After navigating, one back-stack entry is popped if any exist, and the host
                    // returns to the READY screen.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStack()
                    }
                    screen = MainScreen.READY
                }
            }

            else -> AppLog.logger.w("Not handled preference item: %s!", preference.key)
        }

        // The super result is returned for every key, handled or not, so the library's default
        // handling, such as opening a fragment set on the preference, still runs.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * If the key is not found, neither summary nor listener is set; a null summary keeps whatever
     * summary the XML defines.
     */
    private fun bindPreference(stringId: Int, listener: Preference.OnPreferenceChangeListener, summary: String? = null) {
        findPreference<Preference>(getString(stringId))
            ?.let { preference ->
                summary?.let { preference.summary = it }
                preference.onPreferenceChangeListener = listener }
    }
}

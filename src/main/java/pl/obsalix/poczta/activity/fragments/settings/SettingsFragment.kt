/*
 * Builds a preference screen from an SSettings menu, turning each item's type into a preference
 * with its own click listener, intent or sub-screen. The menu comes from the fragment arguments or
 * the stored config at creation. It can also arrive later through SettingsItemsLoadedEvent on the
 * event bus, and applySettings rebuilds the whole screen each time. Nested items point to another
 * SettingsFragment that carries their sub-items under the same "settings" argument key. Every
 * preference click is reported to AnalyticsTracker, and the two notification sound keys also play
 * or pick a sound. AccountConfigEvent later toggles the visibility of the voice assistant switch.
 */
package pl.obsalix.poczta.activity.fragments.settings

import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import actions.ActionListener
import app.analytics.AnalyticsTracker
import api.ConfigHolder
import app.settings.DispatchCallback as CallbackGroup
import app.text.TextUtils2.removePolishDiacritics
import app.text.TextUtils2.toPolishLowerCase
import callbacks.DownloadCallback
import event.OnAccountConfigEvent as AccountConfigEvent
import event.OnSettingsItemsLoaded as SettingsItemsLoadedEvent
import logging.Logger2 as Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettings
import pl.obsalix.poczta.auth.api.pojo.`in`.settings.SSettingsItem
import pl.obsalix.poczta_next.R
import preferences.MuteTimeListener
import preferences.SettingsClickListener
import app.prefs.AppPreferences2 as AppPreferences
import types.SettingsItemType
import views.ViewUtils

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * The launcher is registered as a field initializer so it exists before the fragment is
     * created, which registerForActivityResult requires; the picker result goes to
     * CallbackGroup(25).
     */
    val ringtoneLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackGroup(25)::onActivityResult)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val screen = preferenceManager.createPreferenceScreen(requireContext())
        preferenceScreen = screen
        val args = arguments
        // From API 34 the typed getSerializable overload is used; below it the cast uses as?, so a
        // value of another type yields null and falls through to the stored settings.
        val argumentSettings: SSettings? = if (args == null) {
            null
        } else if (Build.VERSION.SDK_INT >= 34) {
            args.getSerializable("settings", SSettings::class.java)
        } else {
            args.getSerializable("settings") as? SSettings
        }
        // Without settings in the arguments, fall back to the stored ones
        val settings: SSettings? = argumentSettings ?: ConfigHolder.configService.pref.prefSettingsItems
        // If neither source has settings, the screen stays empty until a SettingsItemsLoadedEvent
        // arrives.
        settings?.let { applySettings(it) }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val key = preference.key
        if (key == getString(R.string.prefTestNotificationSound)) {
            val activity = requireActivity()
            // Any failure while fetching or playing the sound is only logged, including a null
            // ringtone dereferenced on the next line.
            try {
                val ringtone = RingtoneManager.getRingtone(activity, AppPreferences.getNotificationSoundUri())
                ringtone.setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).build())
                ringtone.play()
            } catch (e: Exception) {
                Logger.instance.error(e)
            }
        } else if (key == getString(R.string.prefNotificationSound)) {
            val context = requireContext()
            val ringtoneIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            // EXISTING_URI preselects the currently stored sound.
            ringtoneIntent.putExtra("android.intent.extra.ringtone.TYPE", RingtoneManager.TYPE_NOTIFICATION)
            ringtoneIntent.putExtra("android.intent.extra.ringtone.TITLE", context.getString(R.string.settingsNotificationRingtone))
            ringtoneIntent.putExtra("android.intent.extra.ringtone.EXISTING_URI", AppPreferences.getNotificationSoundUri())
            // The picked sound comes back through ringtoneLauncher, not through this method.
            ringtoneLauncher.launch(ringtoneIntent)
        }

        // This runs for every clicked preference, including the two sound keys above. For a switch
        // or checkbox, isChecked already holds the value after the click toggled it, so the path
        // ends with the new state.
        if (preference is TwoStatePreference) {
            AnalyticsTracker.sendPathEvent(
                arrayOf("ustawienia", "klik", preference.key, if (preference.isChecked) "zaznacz" else "odznacz"),
                true
            )
        } else {
            AnalyticsTracker.sendPathEvent(arrayOf("ustawienia", "klik", preference.key), true)
        }

        // Returning the superclass result lets the default handling open a nested fragment or
        // start the preference's intent.
        return super.onPreferenceTreeClick(preference)
    }

    fun createPreference(settingsItem: SSettingsItem): PocztaPreference {
        val context = requireContext()
        return PocztaPreference(context, settingsItem.isBorderBottom).apply {
            // The key prefers iwaEvent. Otherwise it comes from the label: for example, "Moje
            // konto" becomes "Moje_konto" and is then passed through removePolishDiacritics and
            // toPolishLowerCase.
            key = settingsItem.iwaEvent ?: settingsItem.label.replace(" ", "_").removePolishDiacritics().toPolishLowerCase()
            summary = settingsItem.label
            isIconSpaceReserved = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().setTheme(R.style.SettingsActivityTheme)
        // The fragment registers here and unregisters in onDestroy, so both @Subscribe handlers
        // receive events only while it exists. Both handlers run on the main thread because they
        // change the preference tree.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SettingsItemsLoadedEvent) {
        applySettings(event.data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(listView) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                resources.getDimensionPixelSize(R.dimen.settingsScreenBottomPadding)
            )
            // Lets the last items scroll through the extra bottom padding instead of being clipped
            // above it.
            clipToPadding = false
        }
        ViewUtils.applyInsets(listView, 2)
    }

    fun applySettings(settingsItems: SSettings) {
        Logger.instance.debug("Settings items: $settingsItems")
        // Clearing first keeps repeated calls from onCreatePreferences and
        // SettingsItemsLoadedEvent from stacking duplicate entries.
        preferenceManager.preferenceScreen.removeAll()

        settingsItems.menu.forEach { settingsItem ->
            val host = settingsItems.host
            // The item's type string is compared with each SettingsItemType value; if none
            // matches, the item falls back to DEFAULT, which only logs a warning and adds nothing.
            when (SettingsItemType.entries.firstOrNull { it.value == settingsItem.type }
                ?: SettingsItemType.DEFAULT) {
                SettingsItemType.NESTED -> {
                    val preference = createPreference(settingsItem)
                    // When items is null, the entry is still added but gets no fragment or intent,
                    // so clicking it opens no sub-screen.
                    settingsItem.items?.let {
                        preference.fragment = SettingsFragment::class.java.name
                        val extras = Bundle()
                        // The child screen keeps the parent's host and receives only this item's
                        // sub-items, under the "settings" key that onCreatePreferences reads.
                        extras.putSerializable("settings", SSettings(host, it))
                        val intent = Intent()
                        intent.putExtras(extras)
                        preference.intent = intent
                    }
                    preferenceScreen.addPreference(preference)
                }
                SettingsItemType.LINK_INSIDE -> {
                    // Items without a path are not added at all.
                    settingsItem.path?.let {
                        val preference = createPreference(settingsItem)
                        preference.onPreferenceClickListener = DownloadCallback(this, host, settingsItem, 14)
                        preferenceScreen.addPreference(preference)
                    }
                }
                SettingsItemType.LINK_OUTSIDE -> {
                    settingsItem.path?.let { url ->
                        val preference = createPreference(settingsItem).apply {
                            intent = Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                                // The URL is opened, as a new task, by whichever app handles
                                // ACTION_VIEW for it.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        }
                        preferenceScreen.addPreference(preference)
                    }
                }
                SettingsItemType.LOGOUT -> {
                    val preference = createPreference(settingsItem)
                    preference.onPreferenceClickListener = SettingsClickListener(this, 2)
                    preferenceScreen.addPreference(preference)
                }
                SettingsItemType.TURNOFF -> {
                    val preference = createPreference(settingsItem)
                    preference.onPreferenceClickListener = ActionListener(25, preference, this)
                    preferenceScreen.addPreference(preference)
                }
                SettingsItemType.NOTIFICATIONS -> {
                    // From Android O, this item opens the system notification settings page for
                    // the app. Older versions instead inflate pref_notifications and configure the
                    // mute-time preference in place.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val preference = createPreference(settingsItem)
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra("app_package", "pl.obsalix.poczta_next")
                        intent.putExtra("app_uid", requireActivity().applicationInfo.uid)
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, "pl.obsalix.poczta_next")
                        preference.intent = intent
                        preferenceScreen.addPreference(preference)
                    } else {
                        // addPreferencesFromResource appends to the current screen, so these
                        // entries follow the items already added from the menu.
                        addPreferencesFromResource(R.xml.pref_notifications)
                        val muteStartHour = AppPreferences.getNotificationMuteFromHour()
                        val muteStartMinute = AppPreferences.getNotificationMuteFromMinute()
                        val muteEndHour = AppPreferences.getNotificationMuteToHour()
                        val muteEndMinute = AppPreferences.getNotificationMuteToMinute()
                        val mutePreference = findPreference<Preference>(getString(R.string.prefNotificationMute))
                        if (mutePreference != null) {
                            // The summary is formatted from the four stored values: start hour and
                            // minute first, then end hour and minute.
                            mutePreference.summary = resources.getString(
                                R.string.settingsMuteNotifications,
                                muteStartHour,
                                muteStartMinute,
                                muteEndHour,
                                muteEndMinute
                            )
                            mutePreference.onPreferenceChangeListener =
                                MuteTimeListener(this, muteEndHour, muteEndMinute, muteStartHour, muteStartMinute)
                        }
                    }
                }
                SettingsItemType.NEW_ADDRESS -> {
                    val preference = createPreference(settingsItem)
                    preference.onPreferenceClickListener = SettingsClickListener(this, 0)
                    preferenceScreen.addPreference(preference)
                }
                SettingsItemType.PRIVACY_POLICY -> {
                    val preference = createPreference(settingsItem)
                    preference.onPreferenceClickListener = SettingsClickListener(this, 1)
                    preferenceScreen.addPreference(preference)
                }
                SettingsItemType.VOICE_ASSISTANT -> {
                    // Unlike the other types, this item is a switch with a fixed key from
                    // prefVoiceAssistant, which the AccountConfigEvent handler looks up; it
                    // defaults to on.
                    val preference = PocztaSwitchPreference(requireContext(), settingsItem.isBorderBottom)
                    preference.key = getString(R.string.prefVoiceAssistant)
                    preference.summary = settingsItem.label
                    preference.isIconSpaceReserved = false
                    preference.setDefaultValue(true)
                    preferenceScreen.addPreference(preference)
                    preference.onPreferenceChangeListener = CallbackGroup(26)
                }
                // Reached for any type string that matched no other entry.
                SettingsItemType.DEFAULT -> Logger.instance.warn("Unsupported settings item type: $settingsItem")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccountConfigEvent) {
        val isVisibleVa = event.accountConfigData.isNotTeen()
        // If the menu has not yet contained a VOICE_ASSISTANT item, the switch is absent and the
        // event changes nothing; otherwise visibility is written and logged only when it differs.
        findPreference<SwitchPreferenceCompat>(getString(R.string.prefVoiceAssistant))?.let { voiceAssistantSwitch ->
            if (voiceAssistantSwitch.isVisible != isVisibleVa) {
                Logger.instance.debug("setVisibility of VA item in prefs to: %b", isVisibleVa)
                voiceAssistantSwitch.isVisible = isVisibleVa
            }
        }
    }
}

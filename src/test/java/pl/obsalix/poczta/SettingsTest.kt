/*
 * Runs Robolectric tests of the mail app's settings screen, with the activity logged in through
 * the shared Program helper. settings() gives every test the same start: log in, run an optional
 * hook, signal the page as ready, wait for the logout item, then ask the page for settings and
 * wait for SETTINGS. The small MainActivity extensions then read the fragment's current items,
 * click one and pull the activities the click started. Tests that change Build.VERSION.SDK_INT or
 * the push token rely on the @After method to put them back. The controller field is set only once
 * settings() has run.
 */
package pl.obsalix.poczta

import android.app.Activity
import android.app.TimePickerDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import api.ConfigHolder
import app.main2.MainActivity
import app.main2.ScreenState
import app.main2.bottomLeftButton
import app.main2.bottomRightButton
import app.main2.header
import app.main2.logo
import app.prefs.AppPreferences2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import environment.Environment2
import java.util.Calendar
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import pl.obsalix.poczta.activity.NextLauncherActivity
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta.activity.fragments.settings.SettingsFragment
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.RodoActivity
import pl.obsalix.rodo.ViewType
import speech.AssistantState
import tasks.AppExecutors

/** The settings screen built from the server's menu, its items and its title's tools. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Program.start() runs once, before any test of the class, and later calls build their URLs
     * from Program.server.baseUrl().
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @After
    fun end() {
        // A test can fail between forcing the level and restoring it, so the real API level is put
        // back here to keep later tests off the forced one.
        sdk(RuntimeEnvironment.getApiLevel())
        FirebaseMessaging.token = null
        Program.endProcess()
    }

    /**
     * The reflective write replaces Build.VERSION.SDK_INT for all code that reads it afterwards,
     * and the value stays until it is written again.
     */
    private fun sdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)

    /**
     * Set only by settings(), so a test that reads it before calling settings() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<NextLauncherActivity>

    /** A stored login, the page's renderReady, the served menu in the screen, then SETTINGS. */
    private fun settings(beforeRenderReady: () -> Unit = {}): MainActivity {
        controller = Program.loggingIn()
        val a = controller.get()
        // The hook runs after the login but before the page's ready signal, so an SDK level or
        // token it sets is already in effect while the menu is built.
        beforeRenderReady()
        a.mailReady()
        // The settings are shown only once the logout item exists in the fragment, so the tests do
        // not read a partly built list.
        Program.waitFor { a.fragment().findPreference<Preference>("wyloguj") != null }
        Program.page(a).showSettings()
        return Program.awaitState(a, ScreenState.SETTINGS)
    }

    /**
     * findFragmentById returns null if no fragment sits in that container, and the cast to a
     * non-null type then throws.
     */
    private fun MainActivity.fragment() =
        supportFragmentManager.findFragmentById(R.id.settingsFragment) as SettingsFragment

    /**
     * The keys of the screen the fragment shows now, in order: after a nested item is clicked,
     * these are that item's children.
     */
    private fun MainActivity.keys(): List<String> {
        val screen = fragment().preferenceScreen
        return (0 until screen.preferenceCount).map { screen.getPreference(it).key }
    }

    /** Clicks the item, with the activities started before it forgotten. */
    private fun MainActivity.click(key: String) {
        // Each check of the condition takes one entry off the started list, and the body takes one
        // off the for-result list, so the loop ends with nothing left for started() to mistake for
        // the click's result.
        while (shadowOf(this).nextStartedActivity != null) shadowOf(this).nextStartedActivityForResult
        // A key missing from the current screen makes the !! throw.
        fragment().findPreference<Preference>(key)!!.performClick()
        // Work the click posted to the looper runs here, so its effects can be asserted straight
        // away.
        Program.idle()
    }

    /** The first activity the click started (for a result when asked). */
    private fun MainActivity.started(forResult: Boolean = false): Intent =
        if (forResult) shadowOf(this).nextStartedActivityForResult.intent else shadowOf(this).nextStartedActivity

    /**
     * Null when the clipboard holds nothing; otherwise the text of the clip's first item.
     */
    private fun MainActivity.clip() =
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    @Test
    fun settingsListTheServedMenuAndTheStoredOneAtTheNextStart() {
        val a = settings()
        val served = listOf("konto", "powiadomienia", "prefVoiceAssistant", "pomoc", "polityka_prywatnosci", "wyloguj", "zamknij_aplikacje")
        assertEquals(served, a.keys())
        assertTrue(a.fragment().isVisible)
        // The first activity is destroyed before the relaunch, so the second one cannot read the
        // list from it and must build it from what was stored.
        controller.pause().stop().destroy()

        // This launch does not log in or wait for the page, yet it shows the same seven keys,
        // which is only possible from the stored menu.
        val next = Program.launch().get()
        assertEquals(served, next.keys())
    }

    @Test
    fun eachKindOfItemDoesItsJob() {
        val a = settings()
        // The event list is taken before any click, so last() below is the event the help click
        // logged.
        val analytics = FirebaseAnalytics.getInstance(a).events
        a.click("pomoc")
        val outside = a.started()
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(Program.server.baseUrl() + "pages/pomoc", outside.dataString)
        assertEquals("ustawienia_klik_pomoc", analytics.last())
        a.click("powiadomienia")
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, a.started().action)

        // Nested: the children in place of the menu, back returns to it.
        a.click("konto")
        assertEquals(listOf("podpis", "nowy_adres"), a.keys())
        a.click("nowy_adres")
        // The item opens WebViewActivity for a result, and the link it is given is the app's own
        // register-account URL resource.
        assertEquals(a.getString(R.string.registerAccountUrl), a.started(true).getStringExtra(WebViewActivity.LINK_EXTRA))
        // Going back from the nested list restores the top list, whose first key is konto, and the
        // state stays SETTINGS.
        a.onBackPressedDispatcher.onBackPressed()
        Program.idle()
        assertEquals("konto", a.keys().first())
        assertEquals(ScreenState.SETTINGS, a.appState)

        // A link inside: the page in WebViewActivity; when it goes back to the mail, READY.
        a.click("konto")
        a.click("podpis")
        val inside = a.started(true)
        assertEquals(Program.server.baseUrl() + "mail/ustawienia/podpis", inside.getStringExtra(WebViewActivity.LINK_EXTRA))
        // The WebView page returns OK with EXTRA_CLOSE_SETTINGS true; the state is asserted only
        // after the pause, resume and idle that follow.
        shadowOf(a).receiveResult(inside, Activity.RESULT_OK, Intent().putExtra(WebViewActivity.EXTRA_CLOSE_SETTINGS, true))
        controller.pause().resume()
        Program.idle()
        assertEquals(ScreenState.READY, a.appState)
        assertEquals("konto", a.keys().first())

        // The privacy policy: the consent board's settings view, then the consents to the page.
        Program.page(a).showSettings()
        Program.idle()
        a.click("polityka_prywatnosci")
        val board = a.started(true)
        assertEquals(RodoActivity::class.java.name, board.component!!.className)
        assertEquals(ViewType.SETTINGS_VIEW, board.getSerializableExtra("view_type_key"))
        shadowOf(a).receiveResult(board, Activity.RESULT_OK, null)
        // Once the consent board returns OK, the consents reach the page as a SET_RODO_PARAM
        // request, checked here only by the start of the script.
        assertTrue(a.lastScript()!!.startsWith("window.MobileAppRequest&&window.MobileAppRequest(\"SET_RODO_PARAM\","))

        // The stored registration token is removed first, so the logout runs with no device token
        // stored.
        PreferenceManager.getDefaultSharedPreferences(a).edit().remove(a.getString(R.string.prefRegistrationToken)).commit()
        a.click("wyloguj")
        assertEquals(ScreenState.LOGIN, a.appState)
        // The logout clears the stored token data along with switching to the login screen.
        assertNull(ConfigHolder.configService.pref.prefTokenData)

        a.click("zamknij_aplikacje")
        assertTrue(AppPreferences2.isAppClosed())
        assertTrue(a.isFinishing)
    }

    @Test
    fun belowOreoTheNotificationSwitchesAreLocal() {
        // SDK 25 is set before the page is ready, so the settings are built as on a device below
        // Oreo and the local switches appear in place of the system notification settings item.
        val a = settings { sdk(25) }
        // The level is put back at once, so the rest of the test runs on the real API level.
        sdk(RuntimeEnvironment.getApiLevel())
        val keys = a.keys()
        assertTrue(keys.containsAll(listOf("prefNotificationEnabled", "prefNotificationSound", "prefNotificationVibration")))
        assertFalse(keys.contains("powiadomienia"))
        val mute = a.fragment().findPreference<SwitchPreferenceCompat>(a.getString(R.string.prefNotificationMute))!!
        assertEquals("Od 22:00 do 07:00", mute.summary)

        // Mute off and on again: the start and end pickers store the window.
        fun muteAgain(vararg times: Pair<Int, Int>) {
            mute.performClick()
            assertFalse(mute.isChecked)
            mute.performClick()
            for ((hour, minute) in times) {
                val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
                picker.updateTime(hour, minute)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                Program.idle()
            }
        }
        // 23:15 to 06:30 runs past midnight; the four stored values come back in order from-hour,
        // from-minute, to-hour, to-minute.
        muteAgain(23 to 15, 6 to 30)
        assertEquals(listOf(23, 15, 6, 30), with(AppPreferences2) {
            listOf(getNotificationMuteFromHour(), getNotificationMuteFromMinute(), getNotificationMuteToHour(), getNotificationMuteToMinute())
        })
        assertEquals("Od 23:15 do 06:30", mute.summary)
        // A window within one day mutes its own hours alone.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12) muteAgain(13 to 0, 14 to 0) else muteAgain(1 to 0, 2 to 0)
        assertFalse(AppPreferences2.isNotificationMuted())

        // A picked sound is stored; a cancelled pick keeps it.
        val sound = Uri.parse("content://media/internal/audio/media/7")
        a.click(a.getString(R.string.prefNotificationSound))
        val picker = a.started(true)
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.action)
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound))
        assertEquals(sound, AppPreferences2.getNotificationSoundUri())
        a.click(a.getString(R.string.prefNotificationSound))
        // A cancelled picker returns no data, and the stored URI is still the one picked before.
        shadowOf(a).receiveResult(a.started(true), Activity.RESULT_CANCELED, null)
        assertEquals(sound, AppPreferences2.getNotificationSoundUri())

        // The test item plays the stored sound where the notification volume is up.
        (a.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        val players = ArrayList<ShadowMediaPlayer>()
        // Every data source gets a 1000 ms duration with no preparation delay. Without media info,
        // the shadow player rejects the data source when it is set.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Every player the app creates is kept, so last() is the one the test item made.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        a.click(a.getString(R.string.prefTestNotificationSound))
        assertEquals(DataSource.toDataSource(a, sound), players.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }

    @Test
    fun theAssistantSwitchIsStoredAndHiddenWhereTheAccountForbidsIt() {
        val a = settings()
        val switch = a.fragment().findPreference<SwitchPreferenceCompat>(a.getString(R.string.prefVoiceAssistant))!!
        // The switch starts checked; each click toggles both the stored flag and the WebView's
        // assistant state, OFF when off and IDLE when on.
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(AppPreferences2.isVoiceAssistantEnabled())
        assertEquals(AssistantState.OFF, a.webView!!.assistantState)
        switch.performClick()
        assertEquals(AssistantState.IDLE, a.webView!!.assistantState)
        assertTrue(switch.isVisible)
        // An account config with isTeen true hides the switch once the looper has run.
        Program.page(a).accountConfig("{\"isTeen\":true}")
        Program.idle()
        assertFalse(switch.isVisible)
    }

    @Test
    fun theTitleClosesAndItsQuickTapsGiveTheHiddenTools() {
        // The push service has a token for the start to fetch; the device registration is not this test's.
        FirebaseMessaging.token = "fcm-token"
        // The start has already fetched the token during the login when the hook clears it, so the
        // hidden tool below can only show the copy the app kept.
        val a = settings { FirebaseMessaging.token = null }
        AppPreferences2.setRegistrationToken("device-token")
        fun tap(times: Int, view: android.view.View) = repeat(times) { view.performClick() }
        // Nine taps, a pause of 600 ms, then nine more copy nothing. A tenth quick tap copies the
        // device token, so the pause restarts the count. Only ten taps close together give the
        // tool.
        tap(9, a.titleView)
        Program.idle(600) // the taps' clock is the looper's (robolectric.properties)
        tap(9, a.titleView)
        assertNull(a.clip())
        tap(1, a.titleView)
        assertEquals("device-token", a.clip())
        // Ten taps on the bottom-left button copy the push token that was kept at the start.
        tap(10, a.binding.bottomLeftButton)
        assertEquals("fcm-token", a.clip())

        // The environment before the switch, put back in the finally block.
        val before = Environment2.current
        // The scheduler's one thread is held until it is shut down, so the exit it is given does
        // not run however long a loaded machine takes to get there.
        AppExecutors.scheduler().execute { java.util.concurrent.CountDownLatch(1).await() }
        try {
            // Ten taps on the bottom-right button store another environment, clear the config data
            // and schedule an exit on the scheduler.
            tap(10, a.binding.bottomRightButton)
            // The exit is cancelled so that the test JVM lives; the scheduler stays up for later tests.
            val exit = (AppExecutors.scheduler() as ScheduledThreadPoolExecutor).queue
                .map { it as ScheduledFuture<*> }.single { !it.isCancelled }
            exit.cancel(false)
            // getDelay still reports the remaining time after the cancel, and it must lie between
            // 1 and 6 seconds.
            assertTrue(exit.getDelay(TimeUnit.MILLISECONDS) in 1_000..6_000)
            assertEquals(2, AppPreferences2.getEnvironment().code())
            assertNull(ConfigHolder.config.pref.prefConfigData)
        } finally {
            // Both the stored and the current environment are restored, even when an assertion
            // above fails, so later tests start in the one they expect.
            AppPreferences2.setEnvironment(before)
            Environment2.current = before
        }

        // The header logo leaves the settings and brings the mail back to READY.
        a.binding.header.logo.performClick()
        assertEquals(ScreenState.READY, a.appState)
    }
}

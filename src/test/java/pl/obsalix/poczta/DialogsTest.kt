/*
 * Covers dialogs shown over MainActivity and the launcher icon alias. Each test starts from a
 * fresh launch and reads the outcome from preferences, started intents or the script last sent to
 * the page. Tests that need a logged-in screen go through loggingIn(). It keeps the launcher's
 * ActivityController in a field, so later steps can pause, resume, stop or re-read the current
 * activity. ready() then reports the mail as ready and drains the looper. The rating tests seed
 * usageCounter and showPlayAlertTimestamp before ready(), since whether the dialog shows depends
 * on both.
 */
package pl.obsalix.poczta

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import accessibility.AccessibilityDialog
import app.main2.MainActivity
import app.main2.ScreenState
import app.prefs.AppPreferences2
import app.rating.RateAppDialog
import app.textscale.TextScale
import org.junit.After
import org.junit.Assert.assertEquals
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
import pl.obsalix.poczta.activity.NextLauncherActivity
import pl.obsalix.poczta.auth.pref.AppPreferences
import pl.obsalix.poczta_next.R

/** The dialogs around the mail: accessibility, rating, protected apps; and the launcher icon alias. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    /**
     * Runs after each test, whether the test passed or failed.
     */
    @After
    fun end() = Program.endProcess()

    /**
     * Set by loggingIn(); read before that, it throws, as any unset lateinit property does.
     */
    private lateinit var controller: ActivityController<NextLauncherActivity>

    /**
     * Returns the activity that is current at this moment; after a recreate, controller.get()
     * gives the newer one.
     */
    private fun loggingIn(): MainActivity {
        controller = Program.loggingIn()
        return controller.get()
    }

    /**
     * Passes accountType to mailReady and drains the looper, so whatever ready triggers, such as
     * the rating check, has run before the caller looks.
     */
    private fun MainActivity.ready(accountType: Int = 0): MainActivity {
        mailReady(accountType)
        Program.idle()
        return this
    }

    /**
     * Read anew on each use, giving the running application's default preferences.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /**
     * Returns null once the dialog is dismissed, or when it was never shown.
     */
    private fun MainActivity.rating() = supportFragmentManager.findFragmentByTag("askForRating") as RateAppDialog?

    @Test
    fun accessibilityChoicesAreStoredAndSentToThePage() {
        loggingIn()
        // Two picks are made: contrast on and the larger font.
        for (option in listOf(R.id.accessibilityContrastOn, R.id.accessibilityFontAA)) {
            // Fetched anew on each pass, so the click reaches the controller's current activity.
            val a = controller.get()
            a.findViewById<View>(R.id.accessibilityButton)!!.performClick()
            Program.idle()
            val dialog = a.supportFragmentManager.findFragmentByTag("AccessibilityDialog") as AccessibilityDialog
            dialog.requireView().findViewById<CheckedTextView>(option)!!.performClick()
            Program.idle()
        }
        // Both picks are stored: accessibility on and TextScale.BIG for the font size.
        assertTrue(AppPreferences.accessibilityEnabled)
        assertEquals(TextScale.BIG, AppPreferences.fontSize)
        // The activity comes back to LOADING. Once the page confirms render-ready, the app sends
        // SET_WCAG with 1 and true.
        val recreated = Program.awaitState(controller.get(), ScreenState.LOADING)
        Program.page(recreated).confirmLoginRenderReady()
        Program.idle()
        assertEquals("window.MobileAppRequest&&window.MobileAppRequest(\"SET_WCAG\",1,true);",
            shadowOf(recreated.webView).lastEvaluatedJavascript)
    }

    @Test
    fun theRatingDialogComesAtReadyAndItsButtonsSetTheNextPrompt() {
        val a = loggingIn()
        // With usageCounter at 4 and a timestamp of 0, the next ready() counts one more use and
        // the prompt is due, so the dialog shows.
        prefs.edit().putInt("usageCounter", 4).putLong("showPlayAlertTimestamp", 0).commit()
        a.ready()
        // Taken before the presses. Each delay below is measured from it, with a minute of slack
        // for time spent in the test.
        val now = System.currentTimeMillis()
        // Sets the timestamp back to 0 so the prompt is due again, then runs pause and resume,
        // which brings the dialog back.
        fun due() {
            prefs.edit().putLong("showPlayAlertTimestamp", 0).commit()
            controller.pause().resume()
            Program.idle()
        }
        // Clicks a button in the dialog, then checks that the dialog is gone.
        fun press(id: Int) {
            a.rating()!!.dialog!!.findViewById<View>(id)!!.performClick()
            Program.idle()
            assertNull(a.rating())
        }
        fun delay() = AppPreferences2.getShowPlayAlertTimestamp() - now

        // Later puts the next prompt about a week ahead.
        press(R.id.rateLater)
        assertTrue(delay() in AppPreferences2.MILISECONDS_1_WEEK..AppPreferences2.MILISECONDS_1_WEEK + 60_000)
        due()
        // Cancel puts it about a month ahead.
        press(R.id.rateCancel)
        assertTrue(delay() in AppPreferences2.MILISECONDS_1_MONTH..AppPreferences2.MILISECONDS_1_MONTH + 60_000)
        due()
        // Rate sets the timestamp to Long.MAX_VALUE, so the prompt never comes due again, and
        // opens this package's store page through a market URI.
        press(R.id.rateApp)
        assertEquals(Long.MAX_VALUE, AppPreferences2.getShowPlayAlertTimestamp())
        assertEquals("market://details?id=pl.obsalix.poczta_next", shadowOf(a).nextStartedActivity.dataString)

        due()
        val writeToUs = a.rating()!!.dialog!!.findViewById<TextView>(R.id.rateWriteToUs)!!
        // The link in the write-to-us text is its single ClickableSpan. Clicking it closes the
        // dialog, delays the next prompt by a month and starts a new message to the support
        // address through NEW_COMPOSITION_JSON.
        val link = (writeToUs.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }
        link.onClick(writeToUs)
        Program.idle()
        assertNull(a.rating())
        assertTrue(delay() in AppPreferences2.MILISECONDS_1_MONTH..AppPreferences2.MILISECONDS_1_MONTH + 60_000)
        val script = shadowOf(a.webView).lastEvaluatedJavascript
        assertTrue(script, script.startsWith("window.MobileAppRequest&&window.MobileAppRequest(\"NEW_COMPOSITION_JSON\","))
        assertTrue(script, script.contains("bok@poczta.example"))
    }

    @Test
    fun fourUsesAreNotEnoughForTheRatingDialog() {
        val a = loggingIn()
        // Worked case: 3 becomes 4 after ready(), one short of the 5 the previous test reached, so
        // no dialog shows.
        prefs.edit().putInt("usageCounter", 3).putLong("showPlayAlertTimestamp", 0).commit()
        a.ready()
        assertEquals(4, AppPreferences2.getUsageCounter())
        assertNull(a.rating())
    }

    @Test
    fun withNoActivityStartedTheAccountsIconAliasIsTheEnabledOne() {
        // Account type 1. After the activity stops, the business alias is enabled and the default
        // alias is disabled.
        loggingIn().ready(accountType = 1)
        controller.pause().stop()
        val pm = RuntimeEnvironment.getApplication().packageManager
        fun state(alias: String) =
            pm.getComponentEnabledSetting(ComponentName(RuntimeEnvironment.getApplication(), "pl.obsalix.poczta.activity.$alias"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state("NextLauncherBusinessAlias"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state("NextLauncherDefaultAlias"))
    }

    /**
     * The screen the protected-apps dialog leads to; each test decides whether an intent for it
     * resolves.
     */
    private val protectedApps = Intent().setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")

    /**
     * Searches a view tree depth-first for the first CheckBox, returning null when there is none.
     */
    private fun View.checkBox(): CheckBox? = this as? CheckBox
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).checkBox() } }

    @Test
    fun theProtectedAppsDialogShowsWhereTheScreenResolvesUntilItsBoxIsTicked() {
        // Registers the screen with the package manager, so an intent for it resolves.
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = protectedApps.component!!.packageName; name = protectedApps.component!!.className }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(protectedApps, info)
        val a = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Ticking the box sets the skip flag at once, before any button is pressed.
        dialog.window!!.decorView.checkBox()!!.performClick()
        assertTrue(AppPreferences2.isSkipProtectedAppsMessage())
        // The positive button opens the registered screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.idle()
        assertEquals(protectedApps.component, shadowOf(a).nextStartedActivity.component)

        // With the flag stored, the next launch shows no dialog.
        ShadowDialog.reset()
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun withoutTheProtectedAppsScreenThereIsNoDialog() {
        // When the screen does not resolve, no dialog shows, and the skip flag is set anyway.
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(AppPreferences2.isSkipProtectedAppsMessage())
    }
}

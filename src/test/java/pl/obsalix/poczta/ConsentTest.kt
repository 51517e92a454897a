/*
 * Drives the consent board (RodoActivity) under Robolectric. One test reaches the board through a
 * full automatic login and hands its result back to MainActivity. The other tests open it directly
 * through board() with a chosen ViewType. Each test reads the URL the board's web view loaded,
 * acts through the board's controls, its JavaScript bridge or its web view client, and then checks
 * the stored consents, the activity's result and whether it finishes.
 */
package pl.obsalix.poczta

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.appcompat.app.AlertDialog
import api.ConfigHolder
import app.main2.ScreenState
import app.web.WebAppInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.obsalix.rodo.ConsentType
import pl.obsalix.rodo.R
import pl.obsalix.rodo.RodoActivity
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.RodoView
import pl.obsalix.rodo.ViewType

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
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
     * Runs every task queued on the main looper, so work posted by a click or a bridge call is
     * done before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Starts RodoActivity as if for a result, with the given view type under view_type_key.
     * setup() takes it through create, start and resume, so its web view has already loaded its
     * URL.
     */
    private fun board(type: ViewType) = Robolectric.buildActivity(
        RodoActivity::class.java,
        Intent().setClassName(RuntimeEnvironment.getApplication(), RodoActivity::class.java.name)
            .putExtra("view_type_key", type).putExtra("is_started_for_result", true)
    ).setup().get()

    /**
     * Parses the URL the shadow recorded from the last loadUrl, so tests can read single query
     * parameters.
     */
    private fun url(activity: RodoActivity) = Uri.parse(shadowOf(activity.rodoView.contentWebView).lastLoadedUrl)

    @Test
    fun firstRenderReadyOpensTheBoardAndItsSavedChoiceReturnsToTheLauncher() {
        // A stored session logs in by itself; the page then reports renderReady.
        ConfigHolder.config.pref.prefTokenData = """{"acn_token":"a","arn_token":"r"}"""
        ConfigHolder.config.pref.prefEmailData = "jan@poczta.example"
        // With a token pair and an email already stored, launch skips the login form and goes
        // straight to LOADING.
        val main = Program.awaitState(Program.launch().get(), ScreenState.LOADING)
        // This is the page's side of the bridge: the object registered under MobileAppConnector,
        // called here as the page would.
        val page = shadowOf(main.getWebView()).getJavascriptInterface("MobileAppConnector") as WebAppInterface
        // Reaching READY with accountType 0 shows that the page counted as loaded.
        page.renderReady("""{"accountType":0,"isYoung":false}""")
        Program.awaitState(main, ScreenState.READY)

        // Pops started-for-result intents until the RodoActivity one. When the queue runs out, the
        // shadow returns null, the sequence ends and first throws, failing the test.
        val started = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == RodoActivity::class.java.name }.intent
        // The board is built from the very intent MainActivity sent, so that intent's extras
        // choose the view, which is cookies as the query shows.
        val rodo = Robolectric.buildActivity(RodoActivity::class.java, started).setup().get()
        val url = url(rodo)
        // Clearing the query leaves the path alone, so this pins the page to consent/board under
        // the server's base URL.
        assertEquals(Program.server.baseUrl() + "consent/board", url.buildUpon().clearQuery().build().toString())
        assertEquals("cookies", url.getQueryParameter("view"))
        assertEquals("2599b9", url.getQueryParameter("color"))
        // s_an is 0 before any choice has been saved.
        assertEquals("0", url.getQueryParameter("s_an"))
        assertEquals(View.VISIBLE, rodo.rodoView.acceptButton.visibility)

        // The board page saves the user's choice.
        (shadowOf(rodo.rodoView.contentWebView).getJavascriptInterface(RodoView.BOARD_INTERFACE) as RodoView.BoardInterface)
            .saveConsents("s_an=1&s_adi=0&s_pf=1")
        // After the looper drains, the assertions tie s_an=1 to analytics on, s_pf=1 to profiling
        // on and s_adi=0 to the ads consent off.
        idle()
        assertTrue(RodoAppConnector.isAnalyticsEnabled())
        assertTrue(RodoAppConnector.isConsentGranted(ConsentType.PROFILING))
        assertFalse(RodoAppConnector.isConsentGranted(ConsentType.ADS_OBSALIX))
        // Saving also closes the board with RESULT_OK.
        assertTrue(rodo.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(rodo).resultCode)
        awaitIwaEvent("rodo", "zapis", "cookies")

        // Its result reaches MainActivity's launcher (kind 1), and the board is not offered again.
        main.lastRefreshNanos = 0
        // Hands the board's result back through the same intent, as the system would for
        // rodoLauncher.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null)
        assertNotEquals(0L, main.lastRefreshNanos)
        // Returns false: with the choice stored, there is nothing to show.
        assertFalse(RodoAppConnector.showRodoIfNeeded(main, main.rodoLauncher))
    }

    @Test
    fun acceptOnTheEnableAllBoardTurnsOnTheRequiredConsentsOnly() {
        // Opened directly, without a login; the enable-all view leaves s_va out of its URL.
        val rodo = board(ViewType.SPLASH_ENABLE_ALL_VIEW)
        assertEquals(null, url(rodo).getQueryParameter("s_va"))
        assertEquals(rodo.getString(R.string.pl_obsalix_rodosdk_rodo_turn_on_regulations), rodo.rodoView.acceptButton.text)
        // Accept turns analytics on but leaves the voice assistant off, so the button grants only
        // part of the consents.
        rodo.rodoView.acceptButton.performClick()
        assertTrue(RodoAppConnector.isAnalyticsEnabled())
        assertFalse(RodoAppConnector.isVoiceAssistantEnabled())
        assertTrue(rodo.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(rodo).resultCode)
    }

    @Test
    fun aBoardThatFailsToLoadOffersTryAgainAndClose() {
        val rodo = board(ViewType.SETTINGS_VIEW)
        // This is the client the activity set on the board's web view; calling it reports a load
        // failure as the web view would.
        val client = shadowOf(rodo.rodoView.contentWebView).webViewClient
        // A request for the board's own URL, marked as main frame and not a redirect; the error
        // passed with it is null.
        val request = object : WebResourceRequest {
            override fun getUrl() = url(rodo)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The cast selects the overload that takes a WebResourceError.
        client.onReceivedError(rodo.rodoView.contentWebView, request, null as WebResourceError?)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // While the dialog shows, the progress bar is hidden.
        assertEquals(View.GONE, rodo.rodoView.progressBar.visibility)
        // The positive button retries: the dialog closes, the progress bar returns and the board
        // stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, rodo.rodoView.progressBar.visibility)
        assertFalse(rodo.isFinishing)

        // A second failure brings a new dialog, and its negative button closes the board.
        client.onReceivedError(rodo.rodoView.contentWebView, request, null as WebResourceError?)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(rodo.isFinishing)
    }

    @Test
    fun backClosesTheSettingsBoardButNotTheSplashBoard() {
        // The splash board ignores back and stays open.
        val splash = board(ViewType.SPLASH_COOKIES_VIEW)
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
        // The settings board hides accept and lets back close it.
        val settings = board(ViewType.SETTINGS_VIEW)
        assertEquals(View.GONE, settings.rodoView.acceptButton.visibility)
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
    }
}

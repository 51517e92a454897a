/*
 * Drives MainActivity's error boards: lost network, service unavailable, missing WebView and
 * failed config, plus the forgotten-password view. Most tests start from a stored session that
 * logs itself in (loggedInLoading). They push the activity into an error through the web view
 * client, the page bridge or the ErrorView's own setters. Then they check the board's texts and
 * what its two buttons do. One test swaps the WebView constructor through a shadow. Another routes
 * Rx's computation scheduler to the main looper, so the countdown follows the looper's clock, and
 * @After undoes that routing before Program.endProcess.
 */
package pl.obsalix.poczta

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebView
import android.webkit.WebViewClient
import api.ConfigHolder
import app.errorview.ErrorViewState
import app.main2.MainActivity
import app.main2.ScreenState
import app.web.WebAppInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import pl.obsalix.poczta.auth.pref.AppPreferences
import pl.obsalix.poczta_next.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ErrorBoardsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    /** A device without the WebView package: creating a WebView fails, as WebViewFactory does. */
    @Implements(WebView::class)
    class ShadowMissingWebView : ShadowViewGroup() {
        /**
         * Replaces the WebView constructor that takes these six parameters, so any WebView built
         * while this shadow is active throws at once.
         */
        @Implementation
        protected fun __constructor__(c: Context, a: AttributeSet?, s: Int, r: Int, j: Map<String, Any>?, p: Boolean) {
            throw AndroidRuntimeException("No WebView installed")
        }
    }

    @After
    fun end() {
        // Undoes the scheduler handler set in the countdown test, so later tests get Rx's own
        // computation scheduler back.
        RxJavaPlugins.reset()
        Program.endProcess()
    }

    /**
     * The main looper's shadow, used to run queued tasks or to move its clock forward.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Takes the next intent the app started and consumes it; returns null when none is left.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    /**
     * Looks up an app string by resource id, for comparison with the board's texts.
     */
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** A stored session logs in by itself: LOADING with the session's request in the web view. */
    private fun loggedInLoading(): MainActivity {
        // A token pair and an email in preferences are enough for launch to skip the login form.
        ConfigHolder.config.pref.prefTokenData = """{"acn_token":"a","arn_token":"r"}"""
        ConfigHolder.config.pref.prefEmailData = "jan@poczta.example"
        return Program.awaitState(Program.launch().get(), ScreenState.LOADING)
    }

    /**
     * The URL the shadow last saw in loadUrl.
     */
    private fun MainActivity.lastUrl() = shadowOf(getWebView()).lastLoadedUrl

    /** The web view reports that the main page could not load (no network). */
    private fun MainActivity.pageFails(url: String) {
        // A host-lookup failure, with the code and description a web view gives when a name does
        // not resolve.
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Program.request builds the request for the given URL. The looper is then drained, so the
        // board is up before the caller checks it.
        shadowOf(getWebView()).webViewClient.onReceivedError(getWebView(), Program.request(url), error)
        looper.idle()
    }

    @Test
    fun pageLoadFailureShowsNoConnectionBoardWhoseRetryReloadsAndCloseCloses() {
        // Offline, so the app's own connectivity check fails too and the board waits for the user.
        Program.server.setOffline(true)
        val activity = loggedInLoading()
        val sessionUrl = activity.lastUrl()
        activity.pageFails(sessionUrl)
        // The board appears with the connection texts, and the page is blanked to about:blank.
        val board = Program.awaitState(activity, ScreenState.ERROR).binding.errorView.binding
        assertEquals(text(R.string.connectingErrorTitle), board.errorAdditionalDescription.text.toString())
        assertEquals(text(R.string.connectingErrorMsg), board.errorDescription.text.toString())
        // The button named noButton carries the yes label and acts as retry.
        assertEquals(text(R.string.yes), board.noButton.text.toString())
        assertEquals("about:blank", activity.lastUrl())

        // Retry goes back to LOADING and reloads the exact session URL rather than the blank page.
        board.noButton.performClick()
        assertEquals(ScreenState.LOADING, activity.appState)
        assertEquals(sessionUrl, activity.lastUrl())

        activity.pageFails(sessionUrl)
        assertEquals(ScreenState.ERROR, activity.appState)
        // yesButton carries the no label and closes the activity.
        assertEquals(text(R.string.no), board.yesButton.text.toString())
        board.yesButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bridgeConnectionErrorRetriesByItselfWhenTheConnectionComesBack() {
        Program.server.setOffline(true)
        val activity = loggedInLoading()
        // A URL that the page reports it could not reach, through the bridge rather than through
        // the web view client.
        val failing = Program.server.baseUrl() + "mail/inbox"
        (shadowOf(activity.getWebView()).getJavascriptInterface("MobileAppConnector") as WebAppInterface)
            .connectionError(failing)
        looper.idle()
        val errorView = Program.awaitState(activity, ScreenState.ERROR).binding.errorView
        // A real second passes and the looper runs; with the server still offline, the board
        // stays.
        Thread.sleep(1000)
        looper.idle()
        assertEquals(ScreenState.ERROR, activity.appState)

        // Once the server is back, the board retries by itself: LOADING with the failing URL, and
        // the retry subscription cleared.
        Program.server.setOffline(false)
        Program.awaitState(activity, ScreenState.LOADING)
        assertEquals(failing, activity.lastUrl())
        assertNull(errorView.retryDisposable)
    }

    @Test
    @Config(instrumentedPackages = ["io.reactivex"]) // Rx reads its clock from the looper's
    fun serviceUnavailableBoardCountsDownThenRetriesAndOpensContact() {
        val activity = loggedInLoading()
        // The session's request, held on the web view; retry later loads its URL.
        val request = activity.getWebView().sessionData!!
        // The countdown's seconds run on the main looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        val errorView = activity.binding.errorView
        // The flags are positional; the first one chooses the logged-in texts, as the next test
        // shows.
        errorView.setServiceUnavailableError(ErrorViewState(true, true, true, false, request))
        // Switches the activity to the board set up just above.
        activity.showErrorState()
        val board = errorView.binding
        assertEquals(text(R.string.serviceUnavailableLoggedUserErrorMsg), board.errorAdditionalDescription.text.toString())
        // The countdown starts at 30 seconds, with retry disabled.
        assertEquals("Ponowna próba za 30 sekund", board.titleView.text.toString())
        assertEquals(text(R.string.serviceUnavailableRetryBtn), board.noButton.text.toString())
        assertFalse(board.noButton.isEnabled)

        // Worked countdown: after 13 s the title reads 18, after 16 more it reads 2, then 1. Only
        // the 31st second enables retry and hides the title. The noun changes form with the
        // number: sekund, sekundy, sekundę.
        looper.idleFor(Duration.ofSeconds(13))
        assertEquals("Ponowna próba za 18 sekund", board.titleView.text.toString())
        looper.idleFor(Duration.ofSeconds(16))
        assertEquals("Ponowna próba za 2 sekundy", board.titleView.text.toString())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("Ponowna próba za 1 sekundę", board.titleView.text.toString())
        assertFalse(board.noButton.isEnabled)
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(board.noButton.isEnabled)
        assertEquals(View.GONE, board.titleView.visibility)

        // Contact opens the contact URL from resources; retry then loads the held request's URL.
        assertEquals(text(R.string.serviceUnavailableContactBtn), board.yesButton.text.toString())
        board.yesButton.performClick()
        assertEquals(text(R.string.serviceUnavailableContactBokUrl), started.dataString)
        board.noButton.performClick()
        assertEquals(ScreenState.LOADING, activity.appState)
        assertEquals(request.url, activity.lastUrl())
    }

    @Test
    fun serviceUnavailableTextsFollowTheUserAndTheErrorAgeAndLogoutLeavesTheSession() {
        val activity = loggedInLoading()
        val errorView = activity.binding.errorView
        val board = errorView.binding
        // Not logged in: the unlogged text, a close button, no retry button and no countdown
        // title.
        errorView.setServiceUnavailableError(ErrorViewState(false, false, false, true, null))
        assertEquals(text(R.string.serviceUnavailableUnloggedUserErrorMsg), board.errorAdditionalDescription.text.toString())
        assertEquals(text(R.string.close), board.yesButton.text.toString())
        assertEquals(View.GONE, board.noButton.visibility)
        assertEquals(View.GONE, board.titleView.visibility)

        // A first error 3 hours ago keeps the logged-in text. At 5 hours the board switches to the
        // 4h text, so the cut lies between those ages.
        AppPreferences.serviceErrorTimestamp = System.currentTimeMillis() - Duration.ofHours(3).toMillis()
        errorView.setServiceUnavailableError(ErrorViewState(true, false, false, true, null))
        assertEquals(text(R.string.serviceUnavailableLoggedUserErrorMsg), board.errorAdditionalDescription.text.toString())
        AppPreferences.serviceErrorTimestamp = System.currentTimeMillis() - Duration.ofHours(5).toMillis()
        errorView.setServiceUnavailableError(ErrorViewState(true, false, false, true, null))
        assertEquals(text(R.string.serviceUnavailableError4h), board.errorAdditionalDescription.text.toString())

        // Here yesButton logs out, and reaching LOGIN shows that the session was left.
        assertEquals(text(R.string.logout), board.yesButton.text.toString())
        board.yesButton.performClick()
        looper.idle()
        assertEquals(ScreenState.LOGIN, activity.appState)
    }

    @Test
    @Config(shadows = [ShadowMissingWebView::class])
    fun withoutWebViewTheBoardOffersTheStorePageOrCloses() {
        val turnOn = Program.awaitState(Program.launch().get(), ScreenState.ERROR)
        val board = turnOn.binding.errorView.binding
        assertEquals(text(R.string.noWebViewTitle), board.errorAdditionalDescription.text.toString())
        assertEquals(text(R.string.noWebViewMsg), board.errorDescription.text.toString())
        assertEquals(text(R.string.turnOn), board.noButton.text.toString())
        // Turn on opens the WebView package's store page with ACTION_VIEW, then closes the
        // activity.
        board.noButton.performClick()
        val store = started
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.webview", store.dataString)
        assertTrue(turnOn.isFinishing)

        // A second launch fails the same way; cancel starts nothing and closes.
        val cancel = Program.awaitState(Program.launch().get(), ScreenState.ERROR)
        val cancelButton = cancel.binding.errorView.binding.yesButton
        assertEquals(text(R.string.cancel), cancelButton.text.toString())
        cancelButton.performClick()
        assertNull(started)
        assertTrue(cancel.isFinishing)
    }

    @Test
    fun configErrorBoardRetriesTheConfigAndCloses() {
        // The server fails config requests from the start.
        Program.server.setFailing(true)
        val activity = Program.awaitState(Program.launch().get(), ScreenState.ERROR)
        val board = activity.binding.errorView.binding
        assertEquals(text(R.string.connectingErrorTitle), board.errorAdditionalDescription.text.toString())
        assertEquals(text(R.string.connectingErrorMsg), board.errorDescription.text.toString())
        // Counted before retry; retry must send exactly one more request.
        val requests = Program.server.configRequests()
        board.noButton.performClick()
        // Retry passes through LOADING_CONFIG and, with the server still failing, lands back in
        // ERROR.
        assertEquals(ScreenState.LOADING_CONFIG, activity.appState)
        Program.awaitState(activity, ScreenState.ERROR)
        assertEquals(requests + 1, Program.server.configRequests())
        // Close then finishes the activity.
        board.yesButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun forgottenPasswordShowsItsLinkAndBackReturnsToLogin() {
        val activity = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        // The forgotten-password text holds a single URLSpan; back returns to the login form.
        activity.binding.loginView.binding.forgetPasswordTextView.performClick()
        assertEquals(ScreenState.FORGET_PASSWORD, activity.appState)
        val view = activity.binding.forgetPasswordView
        assertEquals(View.VISIBLE, view.visibility)
        val text = view.binding.forgetPasswordDescription.text as Spanned
        val link = text.getSpans(0, text.length, URLSpan::class.java).single()
        assertEquals("https://poczta.example/odzyskaj-haslo", link.url)
        view.binding.forgetBackButton.performClick()
        assertEquals(ScreenState.LOGIN, activity.appState)
    }
}

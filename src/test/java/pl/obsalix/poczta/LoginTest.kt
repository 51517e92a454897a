/*
 * Drives the login screen under Robolectric. Each test launches the app through Program and waits
 * for LOGIN. It then types into the form, taps its views, or hands the web view client the
 * addresses the server's answers would bring. Together the tests check validation, the password
 * toggle, the domain check, captcha after failures, auth errors, the loading error board, a stored
 * account's refresh at the next start, and registration through WebViewActivity. Program.start
 * must run before any activity is built so the settings point at the server. Program.endProcess
 * after each test resets the server flags and the JVM-wide state.
 */
package pl.obsalix.poczta

import android.app.Activity
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import androidx.preference.PreferenceManager
import api.ConfigHolder
import app.auth.HttpMethod
import app.main2.MainActivity
import app.main2.ScreenState
import app.prefs.AppPreferences2
import com.google.android.gms.internal.ads.gk
import org.junit.After
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta.auth.api.pojo.out.CCaptchaData
import pl.obsalix.poczta_next.R
import validable.ValidableBase

/**
 * Robolectric runs the activities, web views and preferences on the JVM; state held in statics is
 * reset in end() rather than by the runner.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @After
    fun end() = Program.endProcess()

    /**
     * NextLauncherActivity is a MainActivity, so the launched activity is waited on until LOGIN;
     * awaitState throws from its check if LOGIN is not reached within Program's wait.
     */
    private fun login() = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)

    /** Types into the form and taps "log in"; returns what the tap threw (the missing native key). */
    private fun MainActivity.submit(email: String, password: String): Throwable? {
        binding.loginView.binding.emailField.setText(email)
        binding.loginView.binding.passwordField.setText(password)
        // runCatching keeps the click's exception from failing the test; a null result means the
        // tap returned normally.
        return runCatching { binding.loginView.binding.logInButton.performClick() }.exceptionOrNull()
    }

    /**
     * The text a validated field shows on its left, made a plain String so it compares equal to
     * getString results.
     */
    private val ValidableBase.error get() = validationFields.leftMessage.text.toString()

    /**
     * Read through the web view's Robolectric shadow; navigate and the page error test call this
     * client's callbacks directly.
     */
    private fun MainActivity.client() = shadowOf(webView!!).webViewClient as gk

    /** The web view is sent to an address, as after the server's answer to a login. */
    private fun MainActivity.navigate(path: String) =
        client().shouldOverrideUrlLoading(webView, Program.request(Program.server.baseUrl() + path))

    @Test
    fun formChecksTheFieldsBeforeLoggingIn() {
        val a = login()
        val form = a.binding.loginView.binding
        // Both fields empty: the tap returns normally because validation stops it, and each field
        // shows its own empty message.
        assertNull(a.submit("", ""))
        assertEquals(a.getString(R.string.emailValidatorEmpty), form.emailField.error)
        assertEquals(a.getString(R.string.passwordValidatorEmpty), form.passwordField.error)
        // A name with no @ fails the e-mail format check and the screen stays on LOGIN.
        a.submit("jan", "haslo")
        assertEquals(a.getString(R.string.emailMalformed), form.emailField.error)
        assertEquals(ScreenState.LOGIN, a.appState)

        // The password field's secondary view is the show/hide label and its primary view the
        // EditText it masks.
        val toggle = form.passwordField.views.secondary as TextView
        val input = form.passwordField.views.primary as EditText
        // The first tap drops the masking, so the transformation is null and the label offers to
        // hide; the second tap puts PasswordTransformationMethod back.
        toggle.performClick()
        assertNull(input.transformationMethod)
        assertEquals(a.getString(R.string.loginHidePassword), toggle.text)
        toggle.performClick()
        assertTrue(input.transformationMethod is PasswordTransformationMethod)

        // A domain the config does not support: the server refuses it (-4) and the form says why.
        assertTrue(a.submit("jan@inna.example", "haslo") is LinkageError)
        // The client gets the error address directly; a.appState staying LOGIN shows that code -4
        // returns to the form.
        a.navigate("auth-error?code=-4&error=Nieprawid%C5%82owy%20login")
        assertEquals(ScreenState.LOGIN, a.appState)
        assertEquals(a.getString(R.string.emailDomainNotSupported), form.restorePasswordTextView.text.toString())
        awaitIwaEvent("komunikat", "konto_zewnetrzne", "inna.example")
    }

    @Test
    fun loginWithPasswordGoesAsFarAsTheMissingNativeKey() {
        // With poczta.example supported the form shows the domain as a fixed suffix; the finally
        // block resets it, since the server object is shared by later tests.
        Program.server.setSupportedDomains("poczta.example")
        try {
            val a = login()
            val form = a.binding.loginView.binding
            assertEquals("@poczta.example", form.emailField.views.domainView.text.toString())
            a.submit("jan@poczta.example", "haslo")
            // A full address typed in front of the fixed suffix fails the format check.
            assertEquals(a.getString(R.string.emailMalformed), form.emailField.error)

            // The verifier and the cookies are made; the POST body needs NativeKeys.getKey1(), whose
            // library is not here: the tap ends in the LinkageError, before any request is loaded.
            assertTrue(a.submit("jan", "haslo") is LinkageError)
            assertEquals(ScreenState.LOADING, a.appState)
            val web = a.webView!!
            assertEquals("jan@poczta.example", web.loginEmail)
            val verifier = ConfigHolder.configService.codeVerifier!!
            // The verifier is 64 characters, each from the set the regex lists; the same value
            // must appear in the inpl_ch_vf cookie on the server's address.
            assertTrue(verifier.matches(Regex("[0-9A-Za-z._~-]{64}")))
            val cookies = CookieManager.getInstance().getCookie(Program.server.baseUrl())
            assertTrue(cookies, cookies.contains("inpl_ch_vf=$verifier") && cookies.contains("in-mobile-app=4"))
            // No request was built, so sessionData stays null; this is why the timeout below has
            // nothing to retry.
            assertNull(web.sessionData)
            // With no request the loading timeout has nothing to retry: no error board, still LOADING.
            Program.idle(MainActivity.LOADING_TIMEOUT_MS + 1000L)
            assertEquals(ScreenState.LOADING, a.appState)
        } finally {
            // Restores the default domains even when an assertion above fails.
            Program.server.setSupportedDomains()
        }
    }

    @Test
    fun storedAccountLogsInAtTheNextStart() {
        // The POST of this login cannot be built here (no native key): the page's answers are played.
        val first = login()
        // The tap's result is ignored; it only brings the page bridge up so its answers can be
        // played.
        first.submit("jan@poczta.example", "haslo")
        val page = Program.page(first)
        // An acnToken alone stores no token data, so a fresh launch still lands on LOGIN.
        page.initData("{\"acnToken\":\"acn-1\"}")
        Program.idle()
        assertNull(ConfigHolder.configService.pref.prefTokenData)
        assertEquals(ScreenState.LOGIN, login().appState)

        // With both tokens the account is saved. The next launch skips the form and goes to
        // LOADING with a session GET, which is also the URL the web view loaded.
        page.initData("{\"acnToken\":\"acn-1\",\"arnToken\":\"arn-1\"}")
        Program.idle()
        val next = Program.awaitState(Program.launch().get(), ScreenState.LOADING)
        val sent = next.webView!!.sessionData!!
        assertEquals(HttpMethod.GET, sent.method)
        assertEquals(sent.url, shadowOf(next.webView).lastLoadedUrl)
        // Only the prefix is compared, because the deviceUuid value ends the URL.
        assertTrue(sent.url, sent.url.startsWith(Program.server.baseUrl() + "auth/refresh?clientId=test-client&isMobile=1&deviceUuid="))
        assertEquals("jan@poczta.example", AppPreferences2.getAccount().loginEmail())
    }

    @Test
    fun captchaAfterFailedLogins() {
        val a = login()
        val captcha = a.binding.loginView.binding.captchaView
        // Two -4 failures leave the captcha hidden and the third shows it, so three failed
        // attempts bring it up.
        repeat(2) { a.navigate("auth-error?code=-4") }
        assertEquals(View.GONE, captcha.visibility)
        a.navigate("auth-error?code=-4")
        assertEquals(View.VISIBLE, captcha.visibility)
        // The captcha is fetched from the server, so the looper is run until its response is set.
        Program.waitFor { captcha.captchaResponse != null }
        val uid = captcha.captchaResponse!!.uid!!
        // The server keeps the text for each uid, which lets the test type the right answer.
        val answer = Program.server.captchaText(uid)!!
        captcha.setText(answer)
        a.submit("jan@poczta.example", "haslo")
        // The login data for the next attempt carries the captcha uid and the typed answer.
        assertEquals(CCaptchaData(uid, answer), a.binding.loginView.loginData.captcha())

        // While the server fails, a refresh clears the old response and shows the repeat snackbar;
        // finally turns failing off again.
        Program.server.setFailing(true)
        try {
            captcha.binding.refresh.performClick()
            Program.waitFor { a.coordinatorLayout.childCount > 0 }
            assertNull(captcha.captchaResponse)
            val snackbar = a.coordinatorLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            assertEquals(a.getString(R.string.captchaErrorRepeat), snackbar!!.text.toString())
        } finally {
            Program.server.setFailing(false)
        }
    }

    @Test
    fun authErrorsGoBackToTheForm() {
        val a = login()
        val label = a.binding.loginView.binding.restorePasswordTextView
        // navigate returns true: the client takes the auth-error address itself instead of loading
        // it, and the decoded error parameter becomes the label text.
        assertTrue(a.navigate("auth-error?code=-4&error=Z%C5%82e%20has%C5%82o"))
        assertEquals("Złe hasło", label.text.toString())
        // A -4 code counts as one failed attempt.
        assertEquals(1, AppPreferences2.getFailedLoginAttempts())
        // A code without a message shows the config's; 99 is not a failed attempt.
        a.navigate("auth-error?code=99")
        assertEquals("Wystąpił błąd. Spróbuj ponownie później.", label.text.toString())
        // A non-numeric code leaves the count at one.
        a.navigate("auth-error?code=x")
        assertEquals(1, AppPreferences2.getFailedLoginAttempts())
        // Five minutes after the last failure the count starts again.
        PreferenceManager.getDefaultSharedPreferences(a).edit()
            .putLong(a.getString(R.string.prefFailedLoginAttemptExpiryTimestamp), System.currentTimeMillis() - 1).commit()
        // An expiry one millisecond in the past makes the stored count read as zero.
        assertEquals(0, AppPreferences2.getFailedLoginAttempts())
        // A mail/ address is not taken over, so the web view loads it.
        assertFalse(a.navigate("mail/"))
    }

    @Test
    fun pageLoadFailureShowsTheConnectionError() {
        // A stored login makes the launch skip the form and go to LOADING with a session request.
        Program.storeLogin("jan@poczta.example")
        val a = Program.awaitState(Program.launch().get(), ScreenState.LOADING)
        val url = a.webView!!.sessionData!!.url
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        }
        // An error on a subframe request leaves the state as it is; only the main frame's error
        // switches to the ERROR board.
        a.client().onReceivedError(a.webView, Program.request(url, mainFrame = false), error)
        assertEquals(ScreenState.LOADING, a.appState)
        a.client().onReceivedError(a.webView, Program.request(url), error)
        assertEquals(ScreenState.ERROR, a.appState)
        assertEquals(a.getString(R.string.connectingErrorTitle), a.binding.errorView.binding.errorAdditionalDescription.text.toString())
        // The board's no button loads the same session URL again and returns to LOADING.
        a.binding.errorView.binding.noButton.performClick()
        assertEquals(ScreenState.LOADING, a.appState)
        assertEquals(url, shadowOf(a.webView).lastLoadedUrl)
    }

    @Test
    fun registrationLogsTheNewAccountIn() {
        val a = login()
        a.binding.loginView.binding.registerButton.performClick()
        awaitIwaEvent("zakladanie_konta", "klik")
        // The register tap starts WebViewActivity for a result; the test builds that activity from
        // the captured intent and sets it up.
        val started = shadowOf(a).nextStartedActivityForResult
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started.intent).setup().get()
        assertEquals(a.getString(R.string.registerAccountUrl), shadowOf(page.binding.webView).lastLoadedUrl)
        // The registration page answers through the bridge registered as MobileAppConnector.
        val bridge = shadowOf(page.binding.webView).getJavascriptInterface("MobileAppConnector") as app.main2.MobileAppBridge

        // Without pass the page still ends with RESULT_OK, but receiving that result leaves the
        // main activity on LOGIN.
        bridge.registered("{\"user\":\"nowy@poczta.example\"}")
        Program.idle()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).resultIntent)
        assertEquals(ScreenState.LOGIN, a.appState)

        // With user and pass, receiving the result logs in at once: it throws the same
        // LinkageError as a form login, and the screen is LOADING with the new address.
        bridge.registered("{\"user\":\"nowy@poczta.example\",\"pass\":\"haslo1\"}")
        Program.idle()
        val result = runCatching { shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(page).resultIntent) }
        assertTrue(result.exceptionOrNull() is LinkageError)
        assertEquals(ScreenState.LOADING, a.appState)
        assertEquals("nowy@poczta.example", a.webView!!.loginEmail)
    }
}

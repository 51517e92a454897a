/*
 * Plays the mail page's calls into the app through Program.page and checks what each one changes:
 * the screen state, the stored tokens, preferences and cookies, the scripts sent back to the page
 * and the WebView's shadow. Each test starts from Program.loggingIn, drains the looper with
 * Program.idle after the page's calls, and ends with Program.endProcess.
 */
package pl.obsalix.poczta

import android.content.Intent
import android.webkit.CookieManager
import api.ConfigHolder
import app.launcher.AppIconType
import app.main2.MainActivity
import app.main2.ScreenState
import app.prefs.AppPreferences2
import app.textscale.TextScale
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.After
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.obsalix.poczta.activity.NextLauncherActivity
import pl.obsalix.poczta.auth.pref.AppPreferences
import pl.obsalix.rodo.RodoAppConnector

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @After
    fun end() = Program.endProcess()

    private val email = "jan@poczta.example"

    @Test
    fun pageAnswersLeadToTheMail() {
        val launch = Intent(RuntimeEnvironment.getApplication(), NextLauncherActivity::class.java)
        // The launch asks for folder 7; once the page is ready, it is opened with an OPEN_FOLDER 7
        // request.
        val a = Program.loggingIn(launch.putExtra("folderToShowId", 7)).get()
        val page = Program.page(a)
        // The login page reporting that it has rendered moves the screen to TWO_FA and gets a
        // SET_WCAG request with 0 and false.
        page.confirmLoginRenderReady()
        Program.idle()
        assertEquals(ScreenState.TWO_FA, a.appState)
        assertEquals("window.MobileAppRequest&&window.MobileAppRequest(\"SET_WCAG\",0,false);", a.lastScript())

        // Token data from initData is stored; the check looks for the arn token in it.
        page.initData("{\"sid\":\"s\",\"acnToken\":\"acn-2\",\"arnToken\":\"arn-2\"}")
        Program.idle()
        assertTrue(ConfigHolder.configService.pref.prefTokenData!!.contains("arn-2"))
        // accountType 1 makes a business account: business agree types, the business icon, and the
        // account's address kept among the suggested emails.
        page.renderReady("{\"accountType\":1,\"isYoung\":false}")
        Program.awaitState(a, ScreenState.READY)
        assertTrue(a.webView!!.isPageReady)
        assertEquals("window.MobileAppRequest&&window.MobileAppRequest(\"OPEN_FOLDER\",7);", a.lastScript())
        assertTrue(AppPreferences2.isBusinessAccount())
        assertEquals(NextApplication.getAgreeTypes(false, true, false), RodoAppConnector.checkboxes)
        assertEquals(AppIconType.BUSINESS, AppPreferences2.getAppIconType())
        assertEquals(listOf(email), AppPreferences2.getSuggestEmails().toList())
        // Waits for the settings items, which are stored without the looper.
        Program.waitFor { ConfigHolder.configService.pref.prefSettingsItems != null }

        page.accountConfig("{\"isTeen\":true}")
        // A true registration status means the registration is not expired.
        page.registerStatus(true)
        Program.idle()
        assertTrue(a.webView!!.accountConfigData!!.isTeen())
        assertFalse(AppPreferences2.isRegistrationExpired())
    }

    @Test
    fun pageAnswerWithoutTokensGoesBackToTheForm() {
        val a = Program.loggingIn().get()
        // This JSON is cut short and holds no arn token: the screen goes back to the login form,
        // and no token data is stored.
        Program.page(a).initData("{\"acnToken\":\"acn-2\"")
        Program.idle()
        assertEquals(ScreenState.LOGIN, a.appState)
        assertNull(ConfigHolder.configService.pref.prefTokenData)
    }

    @Test
    fun pageEndsTheSession() {
        val a = Program.loggingIn().get().mailReady()
        val first = a.webView!!.sessionData!!
        val page = Program.page(a)
        // A session expiry on the ready mail reloads it: loading state, new session data, the same
        // URL loaded again.
        page.sessionExpired()
        Program.idle()
        assertEquals(ScreenState.LOADING, a.appState)
        assertNotSame(first, a.webView!!.sessionData)
        assertEquals(first.url, shadowOf(a.webView).lastLoadedUrl)

        page.openLoginForm()
        Program.idle()
        assertEquals(ScreenState.LOGIN, a.appState)
        // A successful logout clears the tokens, the server's cookies and the WebView cache.
        page.logoutStatus(true)
        Program.idle()
        assertNull(ConfigHolder.configService.pref.prefTokenData)
        assertNull(CookieManager.getInstance().getCookie(Program.server.baseUrl()))
        assertTrue(shadowOf(a.webView).wasClearCacheCalled())
        // An expiry while on the login form keeps the form and loads a blank page.
        page.sessionExpired()
        Program.idle()
        assertEquals(ScreenState.LOGIN, a.appState)
        assertEquals("about:blank", shadowOf(a.webView).lastLoadedUrl)
        page.logout()
        Program.idle()
        awaitIwaEvent("wylogowanie", "klik")
    }

    @Test
    fun pageSettingsAndAnalytics() {
        val a = Program.loggingIn().get().mailReady()
        val page = Program.page(a)
        assertEquals("pl.obsalix.poczta_next:1900021338", page.getNativeAppIdent())
        // Size 2 is stored as VERY_BIG and contrast as accessibility turned on.
        page.setFontSize(2)
        page.setContrast(true)
        val before = a.lastRefreshNanos
        page.refreshFolder()
        page.hitIWA("poczta", "odebrane", "t1")
        val analytics = FirebaseAnalytics.getInstance(a).events
        // Cleared before the Gemius hit, so its event is the only one left.
        analytics.clear()
        page.sendGemiusHit()
        page.appClose()
        Program.idle()
        assertEquals(TextScale.VERY_BIG, AppPreferences.fontSize)
        assertTrue(AppPreferences.accessibilityEnabled)
        assertFalse(AppPreferences.accessibilitySettingsUnchanged)
        assertTrue(a.lastRefreshNanos != before)
        awaitIwaEvent("poczta", "odebrane", "t1")
        assertEquals(listOf("ekran_pozostale"), analytics)
        assertTrue(shadowOf(a).isTaskMovedToBack)

        // With the server offline, a connection error for the session's URL leads to the error
        // screen.
        Program.server.setOffline(true)
        page.connectionError(a.webView!!.sessionData!!.url)
        Program.idle()
        assertEquals(ScreenState.ERROR, a.appState)
    }
}

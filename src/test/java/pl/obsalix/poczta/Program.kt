package pl.obsalix.poczta

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import apiserver.ApiServer
import app.main2.MainActivity
import app.main2.ScreenState
import app.account.Account
import app.web.WebAppInterface
import pl.obsalix.poczta.auth.api.pojo.`in`.STokenData
import pl.obsalix.poczta.auth.pref.AppPreferences
import messaging.MessagingHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import pl.obsalix.poczta.activity.NextLauncherActivity
import trafficserver.TrafficServer
import java.time.Duration

/**
 * The program as its host starts it: the stand-in API server on loopback, the app's settings
 * pointed at it, and the launcher activity built by Robolectric.
 */
object Program {
    const val CLIENT_ID = "test-client"
    const val CLIENT_SECRET = "test-secret"

    val server: ApiServer by lazy { ApiServer(CLIENT_ID, CLIENT_SECRET).start(0) }

    /** The stand-in IWA traffic server (stubs/trafficserver), on loopback beside the API's. */
    val traffic: TrafficServer by lazy { TrafficServer(0).begin() }

    /**
     * Call from a @BeforeClass: the server runs and the settings point at it before the app starts.
     * The settings are JVM-wide while each Robolectric sandbox has its own server, so every test
     * class points them at its own.
     */
    fun start() {
        System.setProperty("poczta.apiUrl", server.baseUrl())
        System.setProperty("poczta.authUrl", server.baseUrl())
        System.setProperty("poczta.clientId", CLIENT_ID)
        System.setProperty("poczta.clientSecret", CLIENT_SECRET)
        System.setProperty("poczta.connectivityCheckUrl", server.baseUrl() + "generate_204")
        System.setProperty("poczta.consentUrl", server.baseUrl() + "consent/board")
        System.setProperty("poczta.iwaUrl", traffic.url())
    }

    /**
     * Each test's application stands for a new process: forget the notifier it set and the
     * snackbar queue (a snackbar still leaving when a test ended would hold back every later one);
     * the server is up again.
     */
    fun endProcess() {
        server.setFailing(false)
        server.setOffline(false)
        MessagingHolder.implementation = null
        AppPreferences.accessibilitySettingsUnchanged = true
        traffic.received().clear()
        // The material library's snackbar queue is JVM-wide: a new process does not wait behind the last test's snackbar.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
    }

    fun launch(): ActivityController<NextLauncherActivity> =
        Robolectric.buildActivity(NextLauncherActivity::class.java).setup()

    /** Runs the main looper, letting time pass, until the activity is in the state (see [await]). */
    fun awaitState(activity: MainActivity, state: ScreenState, stepMillis: Long = 100): MainActivity {
        await(stepMillis) { activity.appState == state }
        check(activity.appState == state) { "state ${activity.appState}, expected $state" }
        return activity
    }

    /** Runs the main looper for the time given (0: what is due now). */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the main looper, letting time pass, until the condition holds (see [await]). */
    fun waitFor(condition: () -> Boolean) {
        await(20, condition)
        check(condition()) { "condition not met" }
    }

    /**
     * Runs the main looper until the condition holds. Its clock moves on by a step each round but
     * by 10 s at the most, however slow the machine (so the app's 60 s loading timeout never comes
     * by itself), while the app's threads and the stand-in servers get up to 60 s of real time.
     */
    private fun await(stepMillis: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        var passed = 0L
        while (!condition() && System.currentTimeMillis() < end) {
            val step = if (passed < 10_000) stepMillis else 0
            idle(step)
            passed += step
            Thread.sleep(10)
        }
    }

    /** The web mail page's side of the bridge: the object the app registered as "MobileAppConnector". */
    fun page(activity: MainActivity) =
        shadowOf(activity.webView!!).getJavascriptInterface("MobileAppConnector") as WebAppInterface

    /** A start with the login an earlier run stored (and the intent given): the app logs in and waits for the page. */
    fun loggingIn(intent: Intent? = null): ActivityController<NextLauncherActivity> {
        storeLogin("jan@poczta.example")
        val controller = Robolectric.buildActivity(NextLauncherActivity::class.java, intent).setup()
        awaitState(controller.get(), ScreenState.LOADING)
        return controller
    }

    /** A GET of this address, as the web view hands it to its client. */
    fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** What an earlier run's login left: the account's tokens and e-mail, saved as the app saves them. */
    fun storeLogin(email: String) = MainActivity.saveLoginData(Account(STokenData("acn-1", "arn-1"), null, email))
}

/** The page's renderReady: the mail is READY. */
fun MainActivity.mailReady(accountType: Int = 0): MainActivity {
    Program.page(this).renderReady("{\"accountType\":$accountType,\"isYoung\":false}")
    return Program.awaitState(this, ScreenState.READY)
}

/** The last script the app ran in the web mail page. */
fun MainActivity.lastScript(): String? = shadowOf(webView).lastEvaluatedJavascript

package pl.obsalix.poczta

import android.os.Looper
import apiserver.ApiServer
import app.main2.MainActivity
import app.main2.ScreenState
import messaging.MessagingHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.obsalix.poczta.activity.NextLauncherActivity
import java.time.Duration

/**
 * The program as its host starts it: the stand-in API server on loopback, the app's settings
 * pointed at it, and the launcher activity built by Robolectric.
 */
object Program {
    const val CLIENT_ID = "test-client"
    const val CLIENT_SECRET = "test-secret"

    val server: ApiServer by lazy {
        ApiServer(CLIENT_ID, CLIENT_SECRET).start(0).also {
            System.setProperty("poczta.apiUrl", it.baseUrl())
            System.setProperty("poczta.authUrl", it.baseUrl())
            System.setProperty("poczta.clientId", CLIENT_ID)
            System.setProperty("poczta.clientSecret", CLIENT_SECRET)
            System.setProperty("poczta.connectivityCheckUrl", it.baseUrl() + "generate_204")
            System.setProperty("poczta.consentUrl", it.baseUrl() + "consent/board")
        }
    }

    /** Call from a @BeforeClass: the server runs and the settings point at it before the app starts. */
    fun start() {
        server
    }

    /** Each test's application stands for a new process: forget the notifier it set. */
    fun endProcess() {
        MessagingHolder.implementation = null
    }

    fun launch(): ActivityController<NextLauncherActivity> =
        Robolectric.buildActivity(NextLauncherActivity::class.java).setup()

    /** Runs the main looper, letting time pass, until the activity is in the state (or 10 s pass). */
    fun awaitState(activity: MainActivity, state: ScreenState, stepMillis: Long = 100): MainActivity {
        val end = System.currentTimeMillis() + 10_000
        while (activity.appState != state && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
            Thread.sleep(10)
        }
        check(activity.appState == state) { "state ${activity.appState}, expected $state" }
        return activity
    }
}

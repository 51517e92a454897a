/*
 * Covers the launch path up to the login form: the config request and its cache, recovery from a
 * config error, the location permission and the loading timeout. Each test launches anew and waits
 * for a ScreenState through Program.awaitState. The server's count of config requests shows
 * whether the stored config was reused.
 */
package pl.obsalix.poczta

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import api.ConfigHolder
import app.main2.ScreenState
import app.main2.bottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @After
    fun end() = Program.endProcess()

    @Test
    fun freshStartLoadsTheConfigAndShowsTheLoginForm() {
        // Counted before launch; a fresh start sends exactly one config request and stores the
        // answer.
        val before = Program.server.configRequests()
        val activity = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        assertEquals(View.VISIBLE, activity.binding.loginView.visibility)
        assertEquals(View.VISIBLE, activity.binding.bottomBar.visibility)
        assertEquals(before + 1, Program.server.configRequests())
        assertNotNull(ConfigHolder.config.pref.prefConfigData)
    }

    @Test
    fun secondStartWithinTheCacheAgeUsesTheStoredConfig() {
        // The first launch stores the config; the second, straight after, sends no new request.
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        val requests = Program.server.configRequests()
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        assertEquals(requests, Program.server.configRequests())
    }

    @Test
    fun configErrorShowsErrorAndItsRetryLoadsAgain() {
        Program.server.setFailing(true)
        val activity = Program.awaitState(Program.launch().get(), ScreenState.ERROR)
        // The server recovers before retry, so retry reaches LOGIN.
        Program.server.setFailing(false)
        activity.binding.errorView.binding.noButton.performClick()
        Program.awaitState(activity, ScreenState.LOGIN)
    }

    @Test
    fun locationWithPermissionIsCheckedThroughTheSettingsClient() {
        // With coarse location already granted, launch must still reach LOGIN.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
    }

    @Test
    fun pageLocationRequestWaitsForThePermission() {
        val a = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        var allowed: Boolean? = null
        // The page asks for location, and the callback records the answer it gets.
        shadowOf(a.webView).webChromeClient!!.onGeolocationPermissionsShowPrompt("https://poczta.example") { _, allow, _ -> allowed = allow }
        // The app asks for coarse location only, and answers the page once the permission is
        // granted.
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(true, allowed)
    }

    @Test
    fun loadingTimesOutAfterSixtySeconds() {
        // A stored session logs in by itself; the page never answers, and the connectivity check
        // fails too (else the no-connection board retries at once).
        Program.server.setOffline(true)
        ConfigHolder.config.pref.prefTokenData = """{"acn_token":"a","arn_token":"r"}"""
        ConfigHolder.config.pref.prefEmailData = "jan@poczta.example"
        val activity = Program.awaitState(Program.launch().get(), ScreenState.LOADING)
        // 59 s of looper time keeps LOADING, and 2 s more (61 in all) turns it to ERROR, so the
        // limit lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        assertEquals(ScreenState.LOADING, activity.appState)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ScreenState.ERROR, activity.appState)
    }
}

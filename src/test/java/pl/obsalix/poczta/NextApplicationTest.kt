package pl.obsalix.poczta

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import androidx.preference.PreferenceManager
import api.ConfigHolder
import app.messaging.MailNotifier
import environment.Environment2
import messaging.MessagingHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.obsalix.rodo.ConsentType
import pl.obsalix.rodo.RodoAppConnector
import ui.UncaughtHandler

@RunWith(RobolectricTestRunner::class)
class NextApplicationTest {

    /** Each test's application stands for a new process: forget the notifier it set. */
    @After
    fun newProcess() {
        MessagingHolder.implementation = null
    }

    private fun startAnotherProcess(processName: String?): NextApplication {
        val context = RuntimeEnvironment.getApplication()
        if (processName != null) {
            val info = ActivityManager.RunningAppProcessInfo(processName, android.os.Process.myPid(), null)
            shadowOf(context.getSystemService(ActivityManager::class.java)!!).setProcesses(listOf(info))
        }
        val app = NextApplication()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(app, context.baseContext)
        app.onCreate()
        return app
    }

    @Test
    fun startJoinsTheProgram() {
        val app = RuntimeEnvironment.getApplication() as NextApplication
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }
        assertEquals(setOf("mail_default", "mail_offers", "mail_social", "two_fa"), channels.toSet())
        assertTrue(MessagingHolder.implementation is MailNotifier)
        assertSame(ConfigHolder.configService, ConfigHolder.defaultService)
        assertSame(ConfigHolder.config.apiClient, ConfigHolder.configService.apiClient)
        assertSame(ConfigHolder.config.pref, ConfigHolder.configService.pref)
        assertEquals(1, Environment2.current.id())
        // Tests that start the stand-in server (Program.start) point the setting at it for the whole run.
        assertEquals(System.getProperty("poczta.apiUrl") ?: app.getString(pl.obsalix.poczta_next.R.string.apiUrl), ConfigHolder.config.apiClient.baseUrl)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is UncaughtHandler)
        assertEquals(NextApplication.getAgreeTypes(false, false, false), RodoAppConnector.params.agreeTypes)
    }

    @Test
    fun consentsFollowTheAccountType() {
        assertEquals(setOf(ConsentType.ANALYTICS), NextApplication.getAgreeTypes(true, true, true))
        assertEquals(setOf(ConsentType.ANALYTICS, ConsentType.VOICE_ASSISTANT), NextApplication.getAgreeTypes(true, false, false))
        assertEquals(setOf(ConsentType.ANALYTICS, ConsentType.VOICE_ASSISTANT), NextApplication.getAgreeTypes(false, true, false))
        assertEquals(5, NextApplication.getAgreeTypes(false, false, false).size)
    }

    @Test
    fun environmentComesFromPreferences() {
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("env", 2).commit()
        MessagingHolder.implementation = null
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        startAnotherProcess(null)
        assertEquals(2, Environment2.current.id())
        assertSame(previous, (Thread.getDefaultUncaughtExceptionHandler() as UncaughtHandler).previous)
    }

    @Test
    fun pushServiceProcessOnlySetsUpPush() {
        val notifier = MessagingHolder.implementation
        val configService = ConfigHolder.configService
        startAnotherProcess(RuntimeEnvironment.getApplication().packageName + ":pushservice")
        assertSame(notifier, MessagingHolder.implementation)
        assertSame(configService, ConfigHolder.configService)
    }
}

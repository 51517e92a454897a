/*
 * Sends push messages into GMSMessagingService as intents and checks what the app does with them.
 * It covers mail notifications and their summary, 2FA boards and logout dialogs, token
 * registration through WorkManager, and notification taps that reach the web mail page as scripts.
 * Tests either store a login and push with no activity, or start with Program.loggingIn and
 * mailReady so the page is READY. end() clears Program's process state as well as the Firebase
 * token, sticky EventBus events and the WorkManager delegate, which are kept in statics.
 */
package pl.obsalix.poczta

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.badge.BadgeUpdater
import app.iwa.IwaSdk
import app.main2.MainActivity
import app.main2.ScreenState
import app.prefs.AppPreferences2
import app.web.RequestType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import events.EventBus
import org.junit.After
import org.junit.Assert.*
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import pl.obsalix.msb.messaging.gms.GMSMessagingService
import pl.obsalix.poczta.activity.NextLauncherActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        /**
         * Points the settings at the servers before any launch in this class.
         */
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @After
    fun end() {
        Program.endProcess()
        FirebaseMessaging.token = null
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Mail pushes target this address; a push for another address shows nothing, as m4 shows.
     */
    private val email = "jan@poczta.example"
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!

    /** The push host hands the service a message: the intent's extras become its data. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent(app, GMSMessagingService::class.java)
        for ((key, value) in data) intent.putExtra(key, value)
        // startCommand delivers the intent as one command; idle then runs what the service posted
        // to the main looper.
        Robolectric.buildService(GMSMessagingService::class.java, intent).create().startCommand(0, 1)
        Program.idle()
    }

    /**
     * Extra pairs are put last, so a repeated key such as email overrides the default in the
     * intent.
     */
    private fun mail(id: String, vararg more: Pair<String, String>) = arrayOf(
        "type" to "mail", "email" to email, "mailId" to id, "folderId" to "1", "folderName" to "Odebrane",
        "senderName" to "Anna $id", "senderAddr" to "anna@example.com", "subject" to "Temat $id", *more
    )

    private fun twoFa(type: String, vararg more: Pair<String, String>) = arrayOf(
        "type" to type, "alertTitle" to "Logowanie", "alertBody" to "Potwierdź logowanie", "alertButton" to "Pokaż", *more
    )

    /**
     * The mail notification is read at one fixed id; the summary for a second mail appears under
     * the same id.
     */
    private fun mailNotification(): Notification? = shadowOf(manager).getNotification(762983)

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

    /** A tap on a notification while the app runs: paused, the new intent, then resumed. */
    private fun ActivityController<NextLauncherActivity>.tap(intent: Intent): String? {
        pause().newIntent(intent)
        // The script is read before resume, so it is the one newIntent alone ran.
        val script = get().lastScript()
        resume()
        return script
    }

    @Test
    fun backgroundMailPushesShowNotifications() {
        Program.storeLogin(email)
        push(*mail("m1"))
        val single = mailNotification()!!
        assertEquals("mail_default", single.channelId)
        assertEquals("Anna m1", single.title())
        assertEquals("[Odebrane] Temat m1", single.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("Odpowiedz", "Usuń"), single.actions.map { it.title.toString() })
        // The mail id is kept in the stored notification data.
        assertTrue(AppPreferences2.getNotificationData()!!.contains("\"m1\""))
        // Without a snippet the expanded text is the first line alone.
        assertEquals("[Odebrane] Temat m1", single.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        // A second mail turns the notification into a summary counting two; newTotal 4 goes into
        // the stored data and unseenTotal sets the badge count to 5.
        push(*mail("m2", "unseenTotal" to "5", "newTotal" to "4"))
        assertEquals("Nowe wiadomości: 2", mailNotification()!!.title())
        assertTrue(AppPreferences2.getNotificationData()!!.contains("\"newMessageCount\":4"))
        assertEquals(5, BadgeUpdater.count)

        // Swiped away: the next push is a single notification again, on its category's channel.
        mailNotification()!!.deleteIntent.send()
        // The delete intent clears the kept mails, so m3 is shown alone and goes to the channel
        // its category selects.
        Program.idle()
        push(*mail("m3", "category" to "8388608"))
        assertEquals("Anna m3", mailNotification()!!.title())
        assertEquals("mail_offers", mailNotification()!!.channelId)

        manager.cancelAll()
        // After cancelAll, three pushes show nothing: one for another account, one with a from
        // field, one with mail id 0.
        push(*mail("m4", "email" to "inny@poczta.example"))
        push(*mail("m5", "from" to "obcy-nadawca"))
        push(*mail("0"))
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun twoFaPushesWhileTheMailIsShown() {
        val a = Program.loggingIn().get().mailReady()
        push(*twoFa("2fa", "email" to email))
        val board = a.lastScript()!!
        // removeSuffix drops the closing ");" and ",\"{" is appended, so the check covers the call
        // and the start of a quoted JSON argument.
        assertTrue(board, board.startsWith(EventBus.script(RequestType.SHOW_TWO_FACTOR_BOARD).removeSuffix(");") + ",\"{"))
        assertTrue(board.contains(email))

        val before = ShadowDialog.getLatestDialog()
        // A logout push with no email shows no new dialog.
        push(*twoFa("2fa_logout"))
        assertSame(before, ShadowDialog.getLatestDialog())
        push(*twoFa("2fa_logout", "email" to "inny@poczta.example"))
        // A logout push for another address shows a dialog; its positive button logs out to LOGIN
        // and keeps that address as the 2FA e-mail.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.idle()
        assertEquals(ScreenState.LOGIN, a.appState)
        assertEquals("inny@poczta.example", AppPreferences2.getTwoFAEmail())
    }

    @Test
    fun logoutPushWithNoAccountPrefillsTheLogin() {
        val a = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        // With no stored account, the dialog's address goes into the login form and no 2FA address
        // is kept.
        push(*twoFa("2fa_logout", "email" to "inny@poczta.example"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.idle()
        assertEquals("inny@poczta.example", a.binding.loginView.binding.emailField.text.toString())
        assertNull(AppPreferences2.getTwoFAEmail())
    }

    @Test
    fun backgroundTwoFaNotificationOpensTheBoard() {
        Program.storeLogin(email)
        push(*twoFa("2fa", "email" to email))
        // In the background the 2FA push posts one notification on the two_fa channel; its tap
        // intent opens the app.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("two_fa", notification.channelId)
        val tap = shadowOf(notification.contentIntent).savedIntent

        // The board appears only once the page is ready, carrying the tap's payload, and the
        // notification is cleared.
        val controller = Program.loggingIn(tap)
        val a = controller.get().mailReady()
        assertEquals(EventBus.script(RequestType.SHOW_TWO_FACTOR_BOARD, tap.getStringExtra("twoFAPayload")), a.lastScript())
        assertEquals(0, shadowOf(manager).allNotifications.size)

        // Another one while the app is in the background: its tap reaches the running app.
        controller.pause()
        push(*twoFa("2fa", "email" to email, "alertBody" to "Drugie logowanie"))
        val second = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        // The running app gets the second tap through newIntent and shows the board with its
        // payload.
        controller.newIntent(second)
        assertEquals(EventBus.script(RequestType.SHOW_TWO_FACTOR_BOARD, second.getStringExtra("twoFAPayload")), a.lastScript())
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun newTokenRegistersTheDeviceInThePage() {
        val a = Program.loggingIn().get().mailReady()
        // A validated network meets the work's constraint; WorkManager runs its work on the calling thread here.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetworkCapabilities.newInstance()
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, network)
        val config = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        // The delegate makes WorkManager.getInstance return this instance with the inline
        // executors.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // The unique work update_fcm_token holds a single entry, so single() reads the latest
        // push's work.
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("update_fcm_token").get().single()

        push("token" to "token-1")
        Program.waitFor { work().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        // The work registers the token in the page along with the device id, package name and
        // version name.
        val register = EventBus.script(RequestType.REGISTER_MOBILE_DEVICE_WITH_2FA, "token-1", IwaSdk.getDeviceId(), "com.example.mailapp", "2.13.38")
        assertEquals(register, a.lastScript())
        assertEquals("token-1", AppPreferences2.getRegistrationToken())

        // A blank token fails the work, and the page's last script stays the earlier registration.
        push("token" to " ")
        Program.waitFor { work().state.isFinished }
        assertEquals(WorkInfo.State.FAILED, work().state)
        assertEquals(register, a.lastScript())
    }

    @Test
    fun notificationTapsReachThePage() {
        Program.storeLogin(email)
        push(*mail("m1"))
        val notification = mailNotification()!!
        // The action intents in their order: reply, then delete.
        val (reply, delete) = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        val events = FirebaseAnalytics.getInstance(app).events
        // The analytics events are cleared so only the taps below are checked.
        events.clear()

        val controller = Program.loggingIn(shadowOf(notification.contentIntent).savedIntent)
        val a = controller.get()
        // The notification's view, kept while no page view was set, goes out with the tap: its sender, mail id and folder.
        Program.waitFor { Program.traffic.received().any { it["ec1"]?.asString == "view" &&
            it["Event_Data"]?.asString?.split("&")?.containsAll(listOf("sender=example.com", "mailId=m1", "folder=Odebrane")) == true } }
        // Before READY the open-message script is held back; mailReady lets it run with mail m1
        // and folder 1.
        assertNotEquals(EventBus.script(RequestType.OPEN_MESSAGE, "m1", 1), a.lastScript())
        a.mailReady()
        assertEquals(EventBus.script(RequestType.OPEN_MESSAGE, "m1", 1), a.lastScript())
        assertTrue(events.toString(), events.contains("powiadomienie_klik_nowa_wiadomosc_1"))

        // Each action tap runs its script in the page and logs its own analytics event.
        assertEquals(EventBus.script(RequestType.REPLY_MESSAGE, "m1"), controller.tap(reply))
        assertTrue(events.contains("powiadomienie_klik_odpowiedz"))
        assertEquals(EventBus.script(RequestType.DELETE_MESSAGE, "m1"), controller.tap(delete))
        assertTrue(events.contains("powiadomienie_klik_usun"))
    }

    @Test
    fun tapWhileThePageLoadsWaitsForIt() {
        val controller = Program.loggingIn()
        // A summary's tap: the folder its mails share.
        val openFolder = Intent(app, NextLauncherActivity::class.java).putExtra("folderToShowId", 7)
        // A tap while the page loads runs nothing yet; the folder opens once mailReady reports
        // READY.
        assertNotEquals(EventBus.script(RequestType.OPEN_FOLDER, 7), controller.tap(openFolder))
        assertEquals(EventBus.script(RequestType.OPEN_FOLDER, 7), controller.get().mailReady().lastScript())
    }

    @Test
    fun notificationPermissionAtReady() {
        val first = Program.loggingIn().get().mailReady()
        // At the first READY the app asks for POST_NOTIFICATIONS.
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(first).lastRequestedPermission.requestedPermissions)

        // With the rationale flag set, the next READY shows a snackbar, and its action opens the
        // app's notification settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val a = Program.loggingIn().get().mailReady()
        Program.idle()
        // Drains activities already started, so the one read below is the one the snackbar action
        // started.
        while (shadowOf(a).nextStartedActivity != null) Unit
        a.coordinatorLayout.findViewById<Button>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        val settings = shadowOf(a).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.action)
        assertEquals(a.packageName, settings.getStringExtra("android.provider.extra.APP_PACKAGE"))
    }
}

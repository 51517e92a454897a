/*
 * Tests, under Robolectric, how the app turns shared content, mailto links, file inputs and
 * downloads into work for the page and the system. A Timber tree collects every page request the
 * app logs into sent, and request() builds the exact script each assertion expects to find there.
 * FileInput is passed to the WebView's chrome client as the file callback, and as the chooser
 * parameters too where both are given, so each test can read what the app answered. For downloads,
 * downloadsProvider installs the downloads package in a chosen enabled state, and the
 * DownloadManager shadow shows what was enqueued. Every test leaves the process through
 * Program.endProcess().
 */
package pl.obsalix.poczta

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import app.main2.MainActivity
import app.main2.ScreenState
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import pl.obsalix.poczta.activity.NextLauncherActivity
import pl.obsalix.poczta.activity.WebViewActivity
import pl.obsalix.poczta_next.R
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class ShareUploadDownloadTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()

        /**
         * The downloads provider's package name, used both to install the package and to check the
         * settings page opened for it.
         */
        const val DOWNLOADS = "com.android.providers.downloads"
    }

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Every request the app sent to the page, in order (EventBus.post logs each as it runs it). */
    private val sent = ArrayList<String>()
    /**
     * Only messages with the page-request prefix are recorded, with the prefix stripped; all other
     * logs are ignored.
     */
    private val pageRequests = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (message.startsWith("page request: ")) sent += message.removePrefix("page request: ")
        }
    }

    @Before
    fun listen() = Timber.plant(pageRequests)

    @After
    fun end() {
        // The tree is removed after each test, since planted trees stay in Timber and would keep
        // adding to a finished test's list.
        Timber.uproot(pageRequests)
        Program.endProcess()
    }

    /**
     * Builds the script the page receives; each argument is appended after a comma, already in
     * script form. For example, request("NEW_COMPOSITION_BODY", "\"Zobacz to\"") gives
     * ...MobileAppRequest("NEW_COMPOSITION_BODY","Zobacz to");, and with no arguments only the
     * code is passed.
     */
    private fun request(code: String, vararg args: String) =
        "window.MobileAppRequest&&window.MobileAppRequest(\"$code\"${args.joinToString("") { ",$it" }});"

    /** The page's renderReady: the mail is READY. */
    private fun ActivityController<NextLauncherActivity>.ready() = apply {
        get().mailReady()
        // The condition itself takes each for-result start off the list, so the loop ends with the
        // list empty and the tests see only what they start later.
        while (shadowOf(get()).nextStartedActivityForResult != null) Unit
    }

    private fun mailReady(intent: Intent? = null) = Program.loggingIn(intent).ready()

    /**
     * The intent names NextLauncherActivity directly; the manifest test clears the component to
     * check the intent filters instead.
     */
    private fun share(action: String, type: String?) =
        Intent(app, NextLauncherActivity::class.java).setAction(action).setType(type)

    /** The page's file input: an answer list for its callback and a chooser asking for any file. */
    private class FileInput : WebChromeClient.FileChooserParams(), ValueCallback<Array<Uri>?> {
        val answers = ArrayList<List<Uri>?>()
        // A cancelled choice arrives as null and is recorded as null, so answers tells an empty
        // pick apart from no answer at all.
        override fun onReceiveValue(value: Array<Uri>?) { answers += value?.toList() }
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
    }

    /**
     * The same FileInput is passed as the callback and the parameters, and is returned so the test
     * can read what the app delivered.
     */
    private fun MainActivity.chooseFile() = FileInput().also {
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, it, it)
    }

    /**
     * Null when no snackbar text view is in the coordinator layout.
     */
    private fun MainActivity.snackbar() =
        coordinatorLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun sharedTextOpensANewMail() {
        val pm = app.packageManager
        val sendText = share(Intent.ACTION_SEND, "text/plain").setComponent(null)
        // With no component set, resolveActivity uses the manifest's filters; both a text/plain
        // SEND and a mailto VIEW resolve to NextLauncherActivity.
        assertEquals(NextLauncherActivity::class.java.name, pm.resolveActivity(sendText, 0)!!.activityInfo.name)
        val mailto = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:ola@poczta.example"))
        assertEquals(NextLauncherActivity::class.java.name, pm.resolveActivity(mailto, 0)!!.activityInfo.name)

        mailReady(share(Intent.ACTION_SEND, "text/plain").putExtra(Intent.EXTRA_TEXT, "Zobacz to"))
        // The shared text is passed as a quoted string argument of the body request.
        assertEquals(request("NEW_COMPOSITION_BODY", "\"Zobacz to\""), sent.last { "NEW_COMPOSITION" in it })
    }

    @Test
    fun sharedFilesAreAttachedWithoutAPicker() {
        val controller = mailReady()
        val a = controller.get()
        val photos = arrayListOf(Uri.parse("content://photos/1"), Uri.parse("content://photos/2"))
        controller.newIntent(share(Intent.ACTION_SEND_MULTIPLE, "image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, photos))
        Program.idle()
        // Shared files open an empty composition; they are not sent to the page with it.
        assertEquals(request("NEW_COMPOSITION_EMPTY"), sent.last { "NEW_COMPOSITION" in it })

        Program.page(a).onCompositionComplete("c-1", "m-1")
        Program.idle()
        // Once the composition is complete, the app tells the page the files are ready, and that
        // is its latest request.
        assertEquals(request("FILES_READY_TO_ATTACH"), sent.last())
        // The next file input is answered with both photos at once, and no picker is started.
        assertEquals(listOf<List<Uri>?>(photos), a.chooseFile().answers)
        assertNull(shadowOf(a).nextStartedActivityForResult)
        // Used once: the next file input opens the picker.
        a.chooseFile()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).nextStartedActivityForResult.intent.action)

        // A shared text file (plain text with no text) is attached the same way.
        val note = Uri.parse("content://files/note.txt")
        // text/plain with a stream but no EXTRA_TEXT is treated as a file, not as a body.
        controller.newIntent(share(Intent.ACTION_SEND, "text/plain").putExtra(Intent.EXTRA_STREAM, note))
        Program.idle()
        Program.page(a).onCompositionComplete("c-2", "m-2")
        Program.idle()
        assertEquals(listOf<List<Uri>?>(listOf(note)), a.chooseFile().answers)
    }

    @Test
    fun composeDataOfIntents() {
        val controller = Program.loggingIn()
        // A mailto: link before the page is ready waits for it.
        controller.newIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:ola@poczta.example?subject=Hej")))
        Program.idle()
        // Before the page is ready, nothing is sent; the composition goes out only after ready().
        assertTrue(sent.none { "NEW_COMPOSITION" in it })
        controller.ready()
        // The mailto address and subject are sent as a JSON object inside a quoted string,
        // {"to":...,"subject":"Hej"}, with its quotes escaped.
        assertEquals(request("NEW_COMPOSITION_JSON", "\"{\\\"to\\\":\\\"ola@poczta.example\\\",\\\"subject\\\":\\\"Hej\\\"}\""), sent.last { "NEW_COMPOSITION" in it })

        // Plain text without its text: on down the order to the mail extras.
        controller.newIntent(
            share(Intent.ACTION_SEND, "text/plain")
                .putExtra(Intent.EXTRA_EMAIL, arrayOf("ola@poczta.example"))
                .putExtra(Intent.EXTRA_SUBJECT, "Temat")
        )
        Program.idle()
        assertEquals(request("NEW_COMPOSITION_JSON", "\"{\\\"to\\\":\\\"ola@poczta.example\\\",\\\"subject\\\":\\\"Temat\\\"}\""), sent.last { "NEW_COMPOSITION" in it })

        // After a logout the page is blank: a link waits for the next ready page.
        val a = controller.get()
        a.onLogoutStatus(true, false)
        // The number of compositions before the link, so the unchanged count below shows the link
        // was held back.
        val composed = sent.count { "NEW_COMPOSITION" in it }
        controller.newIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:ewa@poczta.example")))
        Program.idle()
        assertEquals(composed, sent.count { "NEW_COMPOSITION" in it })
        a.mailReady()
        // After the page is ready again, the held link is sent.
        assertTrue(sent.last { "NEW_COMPOSITION" in it }.contains("ewa@poczta.example"))
    }

    @Test
    fun fileInputUsesThePicker() {
        val a = mailReady().get()
        val input = a.chooseFile()
        val picker = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = Uri.parse("content://files/umowa.pdf")
        // The picked file arrives as a one-element list.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(listOf<List<Uri>?>(listOf(file)), input.answers)

        val cancelled = a.chooseFile()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // A cancelled picker gives the callback a single null.
        assertEquals(listOf<List<Uri>?>(null), cancelled.answers)
    }

    @Test
    fun registrationPagePicksAnImage() {
        val a = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        a.binding.loginView.binding.registerButton.performClick()
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(a).nextStartedActivityForResult.intent).setup().get()
        val input = FileInput()
        // Here the parameters are null, yet the picker asks for images, so the registration page
        // chooses the type itself.
        shadowOf(page.binding.webView).webChromeClient!!.onShowFileChooser(page.binding.webView, input, null)
        val picker = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals("image/*", picker.type)
        val image = Uri.parse("content://images/1")
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(listOf<List<Uri>?>(listOf(image)), input.answers)
        // The page clears its stored callback once it has answered.
        assertNull(page.filePathCallback)
    }

    /** The device's downloads provider, in the enabled state given. */
    private fun downloadsProvider(state: Int) {
        val info = PackageInfo().apply { packageName = DOWNLOADS; applicationInfo = ApplicationInfo().apply { packageName = DOWNLOADS } }
        shadowOf(app.packageManager).installPackage(info)
        // The enabled state is set on the installed downloads package; the flags are 0.
        app.packageManager.setApplicationEnabledSetting(DOWNLOADS, state, 0)
    }

    /**
     * The shadow of the DownloadManager of the current application.
     */
    private val downloads get() = shadowOf(app.getSystemService(DownloadManager::class.java))

    @Test
    fun attachmentGoesToDownloads() {
        downloadsProvider(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
        val a = mailReady().get()
        // The file name holds a double dot, and the destination below ends in raport.2024.pdf, so
        // the enqueued name has it collapsed to one dot.
        val url = Program.server.baseUrl() + "download?uid=7&f=raport..2024.pdf"
        CookieManager.getInstance().setCookie(url, "sid=s-7")
        // The listener's arguments are the URL, user agent, content disposition, MIME type and
        // content length.
        shadowOf(a.webView).downloadListener.onDownloadStart(url, "UA", "attachment", "application/pdf", 100)
        // The enqueue runs off the main thread, so the test waits for its snackbar before counting
        // requests.
        Program.waitFor { a.snackbar() == a.getString(R.string.downloadStarted) }
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(Uri.parse(url), request.uri)
        assertTrue(request.destination.toString().endsWith("/${Environment.DIRECTORY_DOWNLOADS}/raport.2024.pdf"))
        // The WebView cookie for the URL travels with the request as a Cookie header.
        assertTrue(request.requestHeaders.any { it.first == "Cookie" && "sid=s-7" in it.second })

        // Leaving the session disposes the download's pending work.
        val pending = a.webView!!.downloadHelper.secondary as CompositeDisposable
        Program.page(a).openLoginForm()
        Program.idle()
        assertTrue(pending.isDisposed)
        assertFalse((a.webView!!.downloadHelper.secondary as CompositeDisposable).isDisposed)
    }

    @Test
    fun belowApi29TheDownloadWaitsForTheStoragePermission() {
        downloadsProvider(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
        val a = mailReady().get()
        val url = Program.server.baseUrl() + "download?f=b.pdf"
        // SDK 28 is in force only for the call, and finally restores it even if the listener
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            shadowOf(a.webView).downloadListener.onDownloadStart(url, "UA", "", "application/pdf", 1)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", RuntimeEnvironment.getApiLevel())
        }
        val asked = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        assertEquals(0, downloads.requestCount)
        // Granting the permission enqueues the URL that was waiting and clears it.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The enqueue's answer comes back to the main thread: waited for, it can't reach the next test's screen.
        Program.waitFor { a.snackbar() == a.getString(R.string.downloadStarted) }
        assertEquals(1, downloads.requestCount)
        assertEquals(Uri.parse(url), shadowOf(downloads.getRequest(0)).uri)
        assertNull(a.pendingDownloadUrl)
    }

    @Test
    fun disabledDownloadProviderOpensItsSettings() {
        downloadsProvider(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)
        val a = mailReady().get()
        // Activities the application started earlier are drained, so the next one read is the
        // settings page.
        while (shadowOf(app).nextStartedActivity != null) Unit
        shadowOf(a.webView).downloadListener.onDownloadStart(Program.server.baseUrl() + "download?f=a.pdf", "UA", "", "application/pdf", 1)
        Program.idle()
        assertEquals(a.getString(R.string.downloadManagerDisbaled), a.snackbar())
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals(Uri.parse("package:$DOWNLOADS"), settings.data)
        // The settings page is started from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(0, downloads.requestCount)
    }
}

/*
 * Hosts the mail web app in a WebView and connects it to the native app. The init blocks configure
 * the view once: JavaScript, storage, zoom, cookies, the page clients and the "MobileAppConnector"
 * script bridge. The WebInterface overrides turn the page's callbacks into EventBus requests.
 * login creates a code verifier, writes the session cookies and loads an AuthRequest. That request
 * is kept in sessionData so showConnectionError can offer it for a retry. loadState becomes
 * LOADING on each request and ERROR once an error is shown, and ERROR makes later timeout reports
 * do nothing. Downloads go through the system DownloadManager, with the enqueue run on an IO
 * thread.
 */
package app.web

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.account.Account
import app.analytics.AnalyticsTracker
import app.auth.AuthRequest
import app.auth.HttpMethod
import api.ConfigHolder
import app.config.ConfigNotReady
import app.dispatch2.ListenerAdapter
import app.download.DownloadCallback
import app.download.DownloadTask
import environment.Environment2
import events.EventBus
import logging.Logger2
import app.main2.MainActivity
import app.prefs.AppPreferences2
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import com.google.android.material.snackbar.Snackbar as SnackbarMessage
import app.util.AppUtils
import app.util.CrashKeys
import app.util.IntentExtras
import app.util.WebViewPackages
import com.google.android.gms.internal.ads.gk
import com.google.android.gms.internal.ads.o2_2
import io.reactivex.disposables.CompositeDisposable
import java.security.SecureRandom
import java.util.Random
import mail.compose.MailField
import pl.obsalix.poczta.NextApplication
import pl.obsalix.poczta.model.account.AccountConfigData
import pl.obsalix.poczta.model.account.RenderReadyData
import pl.obsalix.poczta.speech.AssistantSubState
import pl.obsalix.poczta.view.webview.PocztaWebView
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.RodoAppConnector
import speech.AssistantState
import speech.SpeechAssistantBridge
import speech.WebInterface

class MailWebView(activity: MainActivity) : PocztaWebView(activity), WebInterface {

    @JvmField var accountConfigData: AccountConfigData? = null
    var renderReadyData: RenderReadyData? = null
    @JvmField var pendingItems: ArrayList<Uri>? = null
    /**
     * Holds the last request built by login. When it is null, showConnectionError only logs a
     * warning and shows no error layer.
     */
    var sessionData: AuthRequest? = null
    var pendingAction: Runnable? = null
    @JvmField var assistantState: AssistantState? = null
    @JvmField var assistantSubState: AssistantSubState? = null
    /**
     * Set by login from the credentials, for Account and non-Account logins alike.
     */
    var loginEmail: String? = null

    /**
     * Kotlin runs init blocks and property initializers in declaration order. So updateUserAgent
     * runs before downloadHelper, loadState and the other properties below have their initial
     * values.
     */
    init {
        updateUserAgent()
    }

    val downloadHelper: ListenerAdapter =
        ListenerAdapter()
    /**
     * Starts as READY and is set to LOADING by loadRequest. showConnectionError and
     * showErrorMessage set it to ERROR.
     */
    var loadState: LoadState =
        LoadState.READY
    var isPageReady: Boolean = false
    @JvmField var swipeLocked: Boolean = false
    var initDataReceived: Boolean = false
    var updateVoiceState: Boolean = false

    var flagU: Boolean = true
    var flagV: Boolean = false
    var flagW: Boolean = true
    @JvmField var scale: Float = 0.0f
    /**
     * login overwrites this with the failed-login count for non-Account credentials only. Account
     * logins pass DEFAULT_VALUE to the request and leave this field unchanged.
     */
    var loginMode: Int = DEFAULT_VALUE
    var flagD: Boolean = false
    val gestureDetector: GestureDetector

    init {
        // onTouchEvent passes every touch to this detector before the WebView handles it.
        gestureDetector = GestureDetector(context, SwipeGestureListener(this))

        // Third-party cookies are turned on only when consent is granted. Otherwise CookieManager
        // keeps its default for this view.
        if (RodoAppConnector.isConsentGranted()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        }
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            setGeolocationEnabled(true)
            useWideViewPort = true
            loadWithOverviewMode = true
            // A value of 100 keeps page text at the page's own size, whatever the system font
            // scale.
            textZoom = 100
            builtInZoomControls = true
            displayZoomControls = false
        }
        // Web contents debugging is enabled for every environment whose type is not 1.
        if (Environment2.current.type != 1) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Compatibility mode lets the WebView decide which insecure subresources may load on
        // secure pages.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Page scripts reach WebAppInterface under the global name MobileAppConnector.
        addJavascriptInterface(WebAppInterface(this), "MobileAppConnector")
        webViewClient = gk(2, this)
        webChromeClient = ChromeClient(this, 0)
        setDownloadListener(DownloadHandler(this))

        EventBus.setup(this, true, true)

        // If reading the WebView package fails, the error is only logged, so construction still
        // completes. A null PackageInfo records "unknown".
        try {
            val packageInfo: PackageInfo? = WebViewPackages.current(context)
            val version = packageInfo?.versionName ?: "unknown"
            // Arguments are passed as value first, then key.
            CrashKeys.setCustomKey(version, "webView version")
        } catch (exception: Exception) {
            Logger2.logError(exception)
        }
    }

    override fun logDebug(vararg messageParts: String) {
        AnalyticsTracker.track(messageParts, false)
    }

    override fun openFolder(folderId: Int) {
        Logger2.log.debug("openFolder: %s", folderId)
        // Id 0 stands for the folder list as a whole; any other id opens that single folder.
        if (folderId == 0) {
            EventBus.post(this, RequestType.OPEN_FOLDERS_LIST)
        } else {
            EventBus.post(this, RequestType.OPEN_FOLDER, folderId)
        }
    }

    override fun setComposeField(messageField: MailField, value: String) {
        // Only recipient, title and content map to requests. Any other field is logged as an error
        // and nothing is posted.
        val requestType = when (messageField) {
            MailField.RECIPIENT -> RequestType.COMPOSITION_SET_RECIPIENT
            MailField.TITLE -> RequestType.COMPOSITION_SET_TITLE
            MailField.CONTENT -> RequestType.COMPOSITION_SET_CONTENT
            else -> {
                Logger2.log.error("Not supported messageField!")
                null
            }
        }
        requestType?.let {
            EventBus.post(this, it, value)
        }
    }

    override fun swipeLeft() {
        EventBus.post(this, RequestType.SWIPE_LEFT)
    }

    override fun newComposition() {
        EventBus.post(this, RequestType.NEW_COMPOSITION_EMPTY)
    }

    override fun deleteMessage(messageId: String) {
        EventBus.post(this, RequestType.DELETE_MESSAGE, messageId)
    }

    override fun openMessage(mailboxId: Int, messageId: String) {
        EventBus.post(this, RequestType.OPEN_MESSAGE, messageId, mailboxId)
    }

    override fun sendComposition() {
        EventBus.post(this, RequestType.COMPOSITION_SEND)
    }

    override fun replyMessage(messageId: String) {
        EventBus.post(this, RequestType.REPLY_MESSAGE, messageId)
    }

    override fun showSnackbar(message: String) {
        // A duration of -1 is Snackbar.LENGTH_SHORT.
        SnackbarMessage.make(this, message, -1).show()
    }

    /**
     * Derives a file name and checks that the downloads provider is enabled and, before API 29,
     * that storage permission is granted. Only then does it enqueue the request. Example: a URL
     * ending in "?f=a...b.txt&id=3" gives "a.b.txt". Without an "f=" the name is "file".
     */
    fun downloadFile(downloadUrl: String) {
        context.let {
            val mainActivity = it as MainActivity
            // File name comes from the "f" query parameter; runs of dots are collapsed to one
            val nameIndex = downloadUrl.indexOf("f=")
            val fileName = if (nameIndex >= 0) {
                val start = nameIndex + 2
                val end = downloadUrl.indexOf("&", start)
                downloadUrl.substring(start, if (end < 0) downloadUrl.length else end)
                    .replace(Regex("[.]{2,}"), ".")
            } else {
                "file"
            }
            val applicationEnabledSetting = NextApplication.instance
                .packageManager
                .getApplicationEnabledSetting("com.android.providers.downloads")
            // All three disabled states of the downloads provider count as disabled. Default and
            // enabled states let the download go ahead.
            val disableDownloads = applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                applicationEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
            if (disableDownloads) {
                mainActivity.showSnackbar(it.resources.getString(R.string.downloadManagerDisbaled))
                val application = NextApplication.instance
                try {
                    // Opens the settings page of the downloads provider, falling back to the app
                    // list, each in a task of its own (started from the application). The
                    // download is dropped in both cases.
                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).let { intent ->
                        intent.data = Uri.parse("package:com.android.providers.downloads")
                        application.startActivity(intent)
                        return
                    }
                } catch (e: ActivityNotFoundException) {
                    Logger2.logError(e)
                    application.startActivity(Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    return
                }
            }
            // Before API 29 a public Downloads destination needs this permission. The URL is
            // stored in pendingDownloadUrl, and the method returns without enqueuing anything.
            if (Build.VERSION.SDK_INT < 29 && !mainActivity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                mainActivity.storagePermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                mainActivity.pendingDownloadUrl = downloadUrl
                return
            }
            val request = DownloadManager.Request(Uri.parse(downloadUrl)).also {
                // Sends the WebView's cookies for this URL, so the download manager's request
                // carries the same session as the page.
                it.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(downloadUrl))
                if (Build.VERSION.SDK_INT < 29) {
                    it.allowScanningByMediaScanner()
                }
                // The notification stays after completion.
                it.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                try {
                    // If the Downloads directory cannot be found or created, the exception is only
                    // logged. The request is still enqueued without this destination.
                    it.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                } catch (e: IllegalStateException) {
                    Logger2.logWarning(e)
                }
            }
            val downloadManager = NextApplication.instance.getSystemService("download") as DownloadManager
            val disposables = downloadHelper.secondary as CompositeDisposable
            // The download is enqueued on an IO thread, and DownloadCallback gets the result on
            // the main thread.
            val single = Single.fromCallable(DownloadTask(5, downloadManager, request)).subscribeOn(Schedulers.io())
            val mainScheduler = AndroidSchedulers.mainThread()
            val observer = ConsumerSingleObserver(DownloadCallback(downloadHelper, mainActivity, downloadUrl, 7), Functions.ON_ERROR_MISSING)
            // Unexpected subscription failures are rethrown wrapped in a NullPointerException
            try {
                single.observeOn(mainScheduler).subscribe(observer)
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.throwIfFatal(e)
                val wrapped = NullPointerException("subscribeActual failed")
                wrapped.initCause(e)
                throw wrapped
            }
            // The observer joins downloadHelper's composite, so it can be disposed together with
            // the others held there.
            disposables.add(observer)
        }
    }

    fun loadRequest(request: AuthRequest) {
        Logger2.log.debug("loadUrl (%s) %s", request.method, request.url)
        loadState = LoadState.LOADING
        if (request.method == HttpMethod.POST) {
            // A POST request must carry a body, or the !! throws.
            postUrl(request.url, request.body!!)
        } else {
            loadUrl(request.url)
        }
    }

    /**
     * The verifier must be stored in config before setSessionCookies runs, because that method
     * writes it into the inpl_ch_vf cookie. If config is not ready, setSessionCookies throws, and
     * no request is loaded.
     */
    fun login(credentials: android.support.v4.media.session.b_2) {
        Logger2.log.debug("-- login --")
        val config = ConfigHolder.configService
        // The alphabet has 66 characters: digits, upper- and lower-case letters, and "-._~".
        // Together with the 64 SecureRandom draws below, this gives a 64-character verifier.
        val charset = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrs".toCharArray() + "tuvwxyz-._~".toCharArray()
        val sb = StringBuilder(64)
        val random: Random = SecureRandom()
        for (i in 0 until 64) {
            sb.append(charset[random.nextInt(charset.size)])
        }
        val codeVerifier: String = sb.toString()
        config.codeVerifier = codeVerifier
        loginEmail = credentials.loginEmail()
        // An Account builds its request with DEFAULT_VALUE. Any other credentials use the stored
        // count of failed login attempts.
        if (credentials is Account) {
            Logger2.log.debug("-- openWithTokenData --")
            setSessionCookies()
            val authRequest = AuthRequest.buildAuthRequest(credentials, DEFAULT_VALUE)
            sessionData = authRequest
            loadRequest(authRequest)
        } else {
            Logger2.log.debug("-- openWithUserCredentials --")
            setSessionCookies()
            loginMode = AppPreferences2.getFailedLoginAttempts()
            val authRequest = AuthRequest.buildAuthRequest(credentials, loginMode)
            sessionData = authRequest
            loadRequest(authRequest)
        }
    }

    /**
     * The checks run in order, and the first match posts and returns: plain text with a TEXT
     * extra, an email item, then the first clip item's text. Only when none matches does the
     * compose object decide the request.
     */
    fun handleIncomingIntent(intent: Intent, compose: o2_2) {
        if (intent.type == "text/plain") {
            val text = intent.getStringExtra("android.intent.extra.TEXT")
            text?.let {
                intent.action = "android.intent.action.VIEW"
                EventBus.post(this, RequestType.NEW_COMPOSITION_BODY, it)
                return
            }
        }
        if (intent.type == "vnd.android.cursor.item/email") {
            composeFromJson(AppUtils.parseMailIntent(intent))
            return
        }
        val clipData = intent.clipData
        if (clipData != null && clipData.itemCount > 0) {
            clipData.getItemAt(0).text?.let {
                EventBus.post(this, RequestType.NEW_COMPOSITION_BODY, it)
                return
            }
        }

        // The action is rewritten to VIEW only when both stream lookups return null. On API 34 and
        // above, the list lookup goes through IntentExtras.
        if (com.google.android.play.core.appupdate.b_2.n("android.intent.extra.STREAM", intent) == null &&
            (if (Build.VERSION.SDK_INT >= 34) IntentExtras.getStreamList(intent)
            else intent.getParcelableArrayListExtra<Parcelable>("android.intent.extra.STREAM")) == null
        ) {
            intent.action = "android.intent.action.VIEW"
        }

        // When isEmpty() is true an empty composition opens. Otherwise the JSON from toJson() is used.
        if (compose.isEmpty()) {
            EventBus.post(this, RequestType.NEW_COMPOSITION_EMPTY)
        } else {
            EventBus.post(this, RequestType.NEW_COMPOSITION_JSON, compose.toJson())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching registers a new holder with the bridge and copies the bridge's current state
        // and sub-state into this view.
        val webViewHolder = WebViewHolder(this)
        SpeechAssistantBridge.registry.add(webViewHolder)
        assistantState = SpeechAssistantBridge.state
        assistantSubState = SpeechAssistantBridge.subState
        (context as MainActivity).runOnUiThread(DeferredAction(this, 0))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the whole registry, not only the holder this view added.
        SpeechAssistantBridge.registry.clear()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored, so the WebView's own scrolling and zoom still receive
        // every event.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /** A new mail prefilled from the app (e.g. "write to us"). */
    fun openNewMail(compose: o2_2) = composeFromJson(compose)

    fun composeFromJson(compose: o2_2) {
        EventBus.post(this, RequestType.NEW_COMPOSITION_JSON, compose.toJson())
    }

    /**
     * Once loadState is ERROR, further reports are ignored, so only the first failure shows the
     * error layer.
     */
    fun onConnectionTimeout(failingUrl: String?, timeout: Boolean) {
        if (loadState == LoadState.ERROR) {
            return
        }
        // A null failingUrl falls back to the current URL. If that is about:blank, the value stays
        // null, and showConnectionError then retries sessionData.
        val finalUrl = failingUrl ?: run {
            val currentUrl = url
            if ("about:blank" == currentUrl) null else currentUrl
        }
        Logger2.log.warn("onTimeout: %b, onError: %s", timeout, finalUrl)
        CrashKeys.setCustomKey(timeout, "connectionRetry onTimeout")
        showConnectionError(finalUrl)
    }

    fun showConnectionError(failingUrl: String?) {
        var requestToSend: AuthRequest?
        val source: String
        val request = sessionData
        if (request == null) {
            Logger2.logWarning(RuntimeException("the user has just logged out, omit the error layer!"))
            return
        }
        // A null URL, or the same URL as the login request, retries the stored request, which may
        // be a POST. Any other URL is retried as a plain GET with no body.
        if (failingUrl == null || failingUrl == request.url) {
            requestToSend = sessionData
            source = "default"
        } else {
            requestToSend = AuthRequest(
                HttpMethod.GET,
                failingUrl,
                null
            )
            // Known URL shapes are grouped for the crash key. Example: a URL containing
            // "/sso/login?code=" is recorded as "/sso/code". Any other URL is recorded by its
            // encoded path, without the query.
            val group = when {
                failingUrl.contains("/next/?uid=") -> "/next/?uid"
                failingUrl.contains("/?b=") -> "/?b"
                failingUrl.contains("/touch/?uid=") -> "/touch/?uid"
                failingUrl.contains("/sso/login?code=") -> "/sso/code"
                failingUrl.contains("/sso/login?error_description=") -> "/sso/error"
                failingUrl.contains("/html/?uid=") -> "/html/?uid"
                else -> Uri.parse(failingUrl).encodedPath
            }
            CrashKeys.setCustomKey(group, "connectionRetry group")
            source = "failingUrl"
        }
        CrashKeys.setCustomKey(source, "connectionRetry")
        Logger2.logWarning(RuntimeException("connectionDialog initialization"))
        // ERROR is set before about:blank loads, so a timeout or error reported while blanking the
        // page returns at once in onConnectionTimeout.
        loadState = LoadState.ERROR
        loadUrl("about:blank")
        (context as MainActivity).binding.errorView.setConnectionError(requestToSend)
        (context as MainActivity).showErrorState()
    }

    fun showErrorMessage(message: String) {
        loadState = LoadState.ERROR
        loadUrl("about:blank")
        with(context as MainActivity) {
            // Drops any pending handler messages with what = 2 before the login view shows the
            // message.
            handler?.removeMessages(2)
            binding.loginView.setUpErrorMessage(message)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun setSessionCookies() {
            CookieManager.getInstance().let {
                // The cookie domain must be present in the current config, or the !! throws.
                val domainWithDot = ConfigHolder.config.current().sConfigData?.cookieDomain!!
                it.setCookie(domainWithDot, "inpl_cookie=1")
                it.setCookie(domainWithDot, "inpl_mail_cac=1")
                // The two cookies above are already set when this check throws.
                val isInitialized = ConfigHolder.configService.pref.config !is ConfigNotReady
                if (!isInitialized) {
                    throw UnsupportedOperationException("first retrieve config")
                }
                // The value is the verifier that login stored just before calling this method.
                it.setCookie(domainWithDot, "inpl_ch_vf=" + ConfigHolder.configService.codeVerifier)
                it.setCookie(domainWithDot, "in-mobile-app=4")
                // Flushes so the cookies are persisted before the request that needs them is
                // loaded.
                it.flush()
            }
        }
    }
}

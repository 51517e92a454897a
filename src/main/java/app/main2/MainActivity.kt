/*
 * Runs the app's one mail screen. It creates the mail web view and shows one panel at a time
 * through setAppState, which records appState and updates the background, orientation, system-bar
 * icons, bottom controls and a loading timeout. onCreate wires the splash animation, voice
 * assistant, push-token fetch, location check and config load. onComplete then chooses a login
 * source and enters nextAppState, which earlier steps such as showErrorState may have changed.
 * Intents, greenrobot bus events and lifecycle callbacks pass requests to the web view through the
 * app's EventBus.post with a RequestType. getWebView throws when the view could not be created, so
 * paths that can run without it test webView first.
 */
package app.main2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.app.NotificationManagerCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.l0_2
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.internal.ads.ul
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import pl.obsalix.poczta.auth.api.pojo.out.CConfigData
import pl.obsalix.poczta.auth.pref.AppPreferences
import pl.obsalix.poczta.auth.pref.Pref
import pl.obsalix.poczta_next.R
import pl.obsalix.rodo.RodoConsent
import timber.log.Timber
import app.analytics.AnalyticsTracker
import auth.api.ConfigApi
import app.assistant.AssistantController
import api.ConfigHolder
import services.BackendType
import bindings.MainActivityBinding
import app.callback.ActivityCallback
import app.configsave.SaveConfigFunction
import app.credentials.ClientCredentials
import app.dispatch2.ListenerAdapter
import app.errorview.ErrorViewLinkHandler as ErrorButtonListener
import dispatch.AnalyticsDispatcher
import app.ui2.HeaderBuilder
import loginform.LoginViewListener
import app.ext.applyInsets
import app.ext.applyInsetsPadding
import app.ext.applyWindowTheme
import app.ext.hashString
import events.EventBus
import taskcallbacks.HmsLocationClient
import bridge.MobileServiceBridge
import app.launcher.AppIconType
import app.insets.InsetSides
import app.iwa.IwaSdk
import json.JsonHolder
import app.location.AddLocationRequests
import app.location.LocationRequestConfig
import app.location.LocationRequestHolder
import app.location.LocationSettingsClient
import app.location.LocationSettingsHolder
import app.account.Account as LoginData
import app.login.LoginInput
import app.measurement.NoOpAssistantConsumer
import app.measurement.NoOpAssistantTarget
import app.message.AssistantConsumer
import app.messaging.CallbackDispatcher
import app.messaging.MailNotifier
import app.misc.AssistantErrorHandler
import app.config.ConfigNotReady
import app.prefs.AppPreferences2
import app.prefs.NotificationBuilder as NotificationStore
import app.main2.CompletionListener
import app.rating.RateAppDialog
import app.registry.ComponentAdapter
import app.settings.DispatchCallback
import speech.WebInterface as AssistantTarget
import speech.SpeechAssistantBridge
import app.splash.TrackerCallback
import app.twofa.TwoFaPayloads
import app.ui.AnimationProgressListener
import app.ui.BrowserLauncher
import app.ui.EndActionListener
import app.ui.StartupTrackerIds
import app.util.AppUtils
import app.web.CookieFlushCallback
import app.web.LoadState
import app.web.MailWebView
import app.web.RequestType
import app.events.NotificationsUpdatedEvent as CheckNewMessagesEvent
import event.OnCreateNewMailEvent as CreateNewMailEvent
import event.OnRegisterTokenEvent as RegisterTokenEvent
import mailevents.RefreshWebmailEvent as ReloadWebViewEvent
import event.OnNewTwoFALogoutNotificationEvent as TwoFALogoutNotificationEvent
import event.OnNewTwoFANotificationEvent as TwoFANotificationEvent

/**
 * Abstract, so the activity that runs is a subclass. It takes completion, login-form and
 * nested-preference callbacks itself.
 */
abstract class MainActivity : AppCompatActivity(), CompletionListener, LoginViewListener, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Null until the first setAppState call. setAppState compares against it to skip repeated
     * transitions, and updateUiForState reads it with !!, so it must be set before that method
     * runs.
     */
    @JvmField
    var appState: ScreenState? = null
    /**
     * The state onComplete enters last. onCreate sets it to LOADING, showErrorState changes it to
     * ERROR, and onComplete changes it to LOGIN when no saved login exists.
     */
    lateinit var nextAppState: ScreenState
    lateinit var backgroundView: ImageView
    lateinit var coordinatorLayout: CoordinatorLayout
    var pendingToken: String? = null

    /**
     * Created in onCreate before the first setAppState. Entering LOADING posts message 1 to it,
     * every other state removes message 1, and showNoWebViewError posts message 2.
     */
    var handler: androidx.appcompat.app.f_2? = null

    var fcmTokenTapTime: Long = 0
    var environmentTapTime: Long = 0
    var registrationTokenTapTime: Long = 0

    var fcmTokenTapCount: Int = 0
    var environmentTapCount: Int = 0
    var registrationTokenTapCount: Int = 0

    /**
     * Saved under "intent-state-processed" in onSaveInstanceState and read back in onCreate, so it
     * survives recreation. onNewIntent sets it to true.
     */
    var intentStateProcessed = false

    lateinit var binding: MainActivityBinding

    @JvmField
    var webView: MailWebView? = null

    lateinit var titleView: TextView
    lateinit var logoView: ImageView

    lateinit var bottomLeftView: View
    lateinit var bottomRightView: View

    var loginData: LoginData? = null

    @JvmField
    var configSubscription: ConsumerSingleObserver<Any>? = null

    var disposable: ConsumerSingleObserver<Any>? = null

    @JvmField
    var startupTracker: StartupTracker? = null
    @JvmField
    var lastMessage: String? = null

    @JvmField
    var lastRefreshNanos: Long = 0

    var suppressNextTransition = false

    /**
     * Keeps the last two-factor logout dialog shown, so the next one can dismiss it first and only
     * one stays on screen.
     */
    var twoFaDialog: AlertDialog? = null

    /**
     * Receives the chosen file URIs through deliverFileUploadResult. While it is null, results are
     * only logged.
     */
    @JvmField
    var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    var fcmToken: String? = null

    /**
     * When true and the screen is SETTINGS, the next onResume pops one nested settings screen,
     * returns to READY and skips its usual work.
     */
    @JvmField
    var settingsNestedPending = false

    /** A download waiting for the storage permission (set by MailWebView.downloadFile). */
    @JvmField
    var pendingDownloadUrl: String? = null

    /** A page's location request waiting for the location permission (set by ChromeClient). */
    @JvmField
    var pendingGeolocationOrigin: String? = null
    @JvmField
    var pendingGeolocationCallback: android.webkit.GeolocationPermissions.Callback? = null

    /**
     * Maps each state to its panel. Some states share a panel: LOADING and LOADING_CONFIG, TWO_FA
     * and READY, LOGIN and EDIT_ACCOUNT. This works because updateUiForState hides every mapped
     * view before it shows the current one.
     */
    val viewsByState = HashMap<ScreenState, View>()

    var assistantController: AssistantController? = null

    /**
     * Set in onSaveInstanceState. onResume will not show the rating dialog once it is true,
     * because showing a DialogFragment after state is saved throws IllegalStateException.
     */
    var stateSaved = false

    /**
     * Set in onPause. The rating dialog in onResume is offered only while this is true.
     */
    var wasPaused = true

    /**
     * Added as a lifecycle observer in onCreate. It holds notification and two-factor intents in
     * pendingIntent, and its skipScreenTracking flag is read and reset by setAppState.
     */
    val intentHandler = AppLaunchObserver()

    /**
     * These launchers are registered in field initializers because the Activity Result API
     * requires registration before the activity starts. Each ActivityResultHandler gets its own
     * number, from 0 to 8, tying it to one launcher.
     */
    val rodoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)::onActivityResult)
    val rodoSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 2)::onActivityResult)
    val settingsPageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 3)::onActivityResult)
    val registrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 4)::onActivityResult)
    @JvmField
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 5)::onActivityResult)
    val backPressedCallback = l0_2(this, 1)
    val storagePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 6)::onActivityResult)
    val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 7)::onActivityResult)
    @JvmField
    val coarseLocationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 8)::onActivityResult)
    val postNotificationsPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), DispatchCallback(15)::onActivityResult)
    val locationResolutionLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ActivityResultHandler(this, 0)::onActivityResult)

    fun showNotificationsOffSnackbar() {
        val prefs = AppPreferences2
        // shouldShowNotificationSnackbar decides from stored preferences whether to show it. Each
        // showing increments the stored counter.
        if (prefs.shouldShowNotificationSnackbar()) {
            val view = binding.coordinator
            val snackbar = Snackbar.make(view, view.resources.getText(R.string.notificationsTurnedOff), Snackbar.LENGTH_LONG)
            // The action button goes to ActionClickListener number 5, the same class onComplete
            // uses with numbers 0 to 4 for the header and bottom views.
            snackbar.setAction("Ustawienia", ActionClickListener(this, 5))
            snackbar.show()
            prefs.incrementNotificationSnackbarCounter()
        }
    }

    fun showSnackbar(message: String) {
        Snackbar.make(binding.coordinator, message, Snackbar.LENGTH_SHORT).show()
    }

    fun showTwoFaLogoutDialog(payload: JSONObject, reLogin: Boolean) {
        try {
            // optString gives an empty string when alertBody is missing, but getString throws
            // JSONException when email is missing. In that case the error is logged and no dialog
            // appears.
            val alertBody = payload.optString("alertBody")
            val email = payload.getString("email")
            val dialog = twoFaDialog
            // Dismisses a dialog that is still showing, so a second push replaces it instead of
            // stacking.
            if (dialog != null && dialog.isShowing) {
                twoFaDialog!!.dismiss()
            }
            val builder = AlertDialog.Builder(this)
            builder.setCustomTitle(createDialogTextView(alertBody))
            // reLogin selects the message text. It is also passed to LoginDialogListener with the
            // email, and that listener handles the positive button.
            builder.setMessage(getString(
                if (reLogin) R.string.dialog_two_fa_logout_message_re_login
                else R.string.dialog_two_fa_logout_message_login
            ))
            val listener = LoginDialogListener(this, email, reLogin)
            builder.setPositiveButton(R.string.yes, listener)
            builder.setNegativeButton(R.string.no, null)
            // Skips showing while the activity is finishing, because a dialog shown on a dying
            // window can fail. twoFaDialog is updated only when a dialog is actually shown.
            if (!isFinishing) {
                val shownDialog = builder.create()
                shownDialog.show()
                twoFaDialog = shownDialog
            }
        } catch (e: JSONException) {
            Timber.e(e, "two FA logout dialog error")
        }
    }

    fun checkTwoFaPayload() {
        val prefs = AppPreferences2
        // A stored payload is shown only when it is valid, non-null and its extracted email equals
        // the logged-in account's email. Otherwise it stays stored, because only showTwoFaBoard
        // clears it.
        if (prefs.isTwoFAPayloadValid()) {
            val payload = prefs.getTwoFAPayload()
            if (payload != null && prefs.getAccount().loginEmail() == TwoFaPayloads.extractEmail(payload)) {
                showTwoFaBoard(payload)
            }
        }
    }

    fun showTwoFaBoard(payload: String?) {
        Timber.i("two FA payload: %s", payload)
        // Posts through getWebView, so this throws without a web view. The payload is cleared only
        // after posting, so checkTwoFaPayload will not show it again.
        EventBus.post(getWebView(), RequestType.SHOW_TWO_FACTOR_BOARD, payload)
        AppPreferences2.clearTwoFAPayload()
    }

    fun showNoWebViewError() {
        // Posts message 2 after 2000 ms and relabels the shared error panel for a missing web
        // view. The no button gets the turn-on label and number 0, the yes button gets the cancel
        // label and number 1.
        handler!!.sendEmptyMessageDelayed(2, 2000L)
        val errorView = binding.errorView
        AnalyticsDispatcher.sendEvent("plansza_brak_webview_view", AnalyticsTracker, HeaderBuilder(emptyMap(), "plansza_brak_webview", "view"))
        errorView.binding.errorAdditionalDescription.text = errorView.resources.getString(R.string.noWebViewTitle)
        errorView.binding.errorDescription.text = errorView.resources.getString(R.string.noWebViewMsg)
        errorView.findViewById<View>(R.id.icon)?.visibility = View.GONE
        val turnOn = errorView.resources.getString(R.string.turnOn)
        errorView.binding.noButton.text = turnOn
        errorView.binding.noButton.setOnClickListener(ErrorButtonListener(errorView, turnOn, 0))
        val cancel = errorView.resources.getString(R.string.cancel)
        errorView.binding.yesButton.text = cancel
        errorView.binding.yesButton.setOnClickListener(ErrorButtonListener(errorView, cancel, 1))
        // Goes through showErrorState, so a SPLASH or FEATURES screen stays up and the error
        // appears later through nextAppState.
        showErrorState()
    }

    fun requestLocationSettings() {
        // Checks one request with a 5000 ms interval against the device location settings. The
        // client, builder, fill step and build step are each chosen from
        // MobileServiceBridge.currentImplementation, and the GMS branch casts filled.request to
        // LocationSettingsRequest.Builder, so all four must follow the same backend.
        val config = LocationRequestConfig()
        config.interval = 5000L
        val client: LocationSettingsClient = when (MobileServiceBridge.currentImplementation) {
            BackendType.GMS -> ListenerAdapter(this)
            BackendType.HMS -> HmsLocationClient(this)
        }
        val requests = ArrayList<LocationRequestConfig>()
        requests.add(config)
        // ReadyCheckFunction(this, 0) runs when the settings satisfy the request, and
        // ActivityCallback(1, this) runs when they do not.
        val onSuccess = ReadyCheckFunction(this, 0)
        val onFailure = ActivityCallback(1, this)
        val builder: Any = when (MobileServiceBridge.currentImplementation) {
            BackendType.GMS -> LocationSettingsRequest.Builder()
            BackendType.HMS -> LocationRequestHolder.createHmsBuilder()
        }
        val holder = LocationRequestHolder(builder)
        val addRequests: () -> Any = AddLocationRequests(0, holder, requests)
        // For GMS, the AddLocationRequests lambda adds the requests to the holder. For HMS, a
        // static helper does it. Either result is cast back to LocationRequestHolder.
        val filled = when (MobileServiceBridge.currentImplementation) {
            BackendType.GMS -> addRequests()
            BackendType.HMS -> LocationRequestHolder.addHmsRequests(holder, requests)
        } as LocationRequestHolder
        val settings: LocationSettingsHolder = when (MobileServiceBridge.currentImplementation) {
            BackendType.GMS -> {
                val request = (filled.request as LocationSettingsRequest.Builder).build()
                LocationSettingsHolder(request)
            }
            BackendType.HMS -> LocationRequestHolder.buildHms(filled)
        }
        client.checkSettings(settings, onSuccess, onFailure)
    }

    fun applyAccessibilitySettings() {
        // Acts only when the accessibility preferences are marked changed. It then marks them
        // unchanged before recreating, so the next onResume or READY transition does not recreate
        // again.
        if (!AppPreferences.accessibilitySettingsUnchanged) {
            AppPreferences.prefIsLoginAppState = appState == ScreenState.LOGIN
            Timber.d("Accessibility settings changed recreating activity")
            AppPreferences.afterAccessibilityPrefChange = true
            AppPreferences.accessibilitySettingsUnchanged = true
            // recreate() runs onCreate with a non-null bundle. There afterAccessibilityPrefChange
            // skips the splash state, and prefIsLoginAppState makes the login view visible at once
            // if the user was on LOGIN.
            recreate()
        }
    }

    fun clearWebCookiesAndCache() {
        val currentWebView = webView
        // Does nothing without a web view. Cookie removal is asynchronous and reports to
        // CookieFlushCallback. clearCache(true) also deletes disk-cached files, and the view's
        // sessionData is reset to null.
        if (currentWebView != null) {
            val flushTask = com.google.firebase.crashlytics.internal.concurrency.c_2(3)
            CookieManager.getInstance().removeAllCookies(CookieFlushCallback(flushTask) as ValueCallback<Boolean>)
            currentWebView.clearCache(true)
            currentWebView.sessionData = null
        }
    }

    fun deliverFileUploadResult(uris: Array<Uri>?) {
        val callback = fileUploadCallback
        if (callback != null) {
            // The callback is not cleared here, so a later call delivers to the same callback
            // again.
            callback.onReceiveValue(uris)
            return
        }
        Timber.i("File upload callback is null, cannot deliver result")
    }

    /**
     * Bold white text sized in pixels. Long text is cut to three lines with an ellipsis.
     */
    fun createDialogTextView(text: String?): TextView {
        val view = TextView(this)
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.twoFADialogHorizontalPadding)
        val topPadding = resources.getDimensionPixelOffset(R.dimen.twoFADialogTopPadding)
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.twoFADialogTitleFontSize))
        view.setTypeface(null, Typeface.BOLD)
        view.setTextColor(Color.WHITE)
        // No bottom padding, so the title sits right above the dialog message.
        view.setPadding(horizontalPadding, topPadding, horizontalPadding, 0)
        view.maxLines = 3
        view.ellipsize = TextUtils.TruncateAt.END
        return view
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Runs after any result delivered this way, and shows the no-web-view error whenever
        // webView is null.
        if (webView == null) showNoWebViewError()
    }

    final override fun onComplete() {
        // Picks the login source in this order: login data held by the config service, then a
        // preference account that has a login, otherwise the login screen. Example: with config
        // login data, the state becomes LOADING while nextAppState is still LOADING from onCreate,
        // so the final setAppState is a no-op.
        val storedLoginData = ConfigHolder.configService.getLoginData()
        val prefs = AppPreferences2
        val account = prefs.getAccount()
        if (storedLoginData != null) {
            setAppState(ScreenState.LOADING)
            getWebView().login(storedLoginData)
        } else if (account.hasLogin()) {
            setAppState(ScreenState.LOADING)
            getWebView().login(account)
        } else {
            nextAppState = ScreenState.LOGIN
        }

        // Five click targets share ActionClickListener, told apart by the numbers 0 to 4.
        binding.featuresView.setOnClickListener(ActionClickListener(this, 0))
        titleView.setOnClickListener(ActionClickListener(this, 1))
        logoView.setOnClickListener(ActionClickListener(this, 2))
        bottomLeftView.setOnClickListener(ActionClickListener(this, 3))
        bottomRightView.setOnClickListener(ActionClickListener(this, 4))

        // Checks for the Huawei protected-apps screen. On devices without that screen, the flag is
        // set so the check is never repeated.
        if (!prefs.isSkipProtectedAppsMessage()) {
            val intent = Intent()
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
            // An empty query result means no activity matches this component. The skip flag is
            // then stored and the check never runs again. Otherwise the dialog is offered on each
            // onComplete while the flag stays unset.
            if (!packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                val checkBox = AppCompatCheckBox(this, null)
                checkBox.text = "Nie pokazuj więcej tego komunikatu"
                checkBox.setOnCheckedChangeListener(ProtectedAppsListener(this))
                if (!isFinishing) {
                    val builder = AlertDialog.Builder(this)
                    builder.setIcon(android.R.drawable.ic_dialog_alert)
                    builder.setTitle("Włącz powiadomienia dla Moja Skrzynka")
                    builder.setMessage("Twój telefon korzysta z niestandardowych ustawień dla powiadomień.\nAby działały prawidłowo musisz zmienić ustawienia dla aplikacji Moja Skrzynka.")
                    builder.setView(checkBox)
                    // ProtectedAppsListener handles both the checkbox change and the positive
                    // button.
                    val listener = ProtectedAppsListener(this)
                    builder.setPositiveButton("Zmień ustawienia", listener)
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.create().show()
                }
            } else {
                prefs.markSkipProtectedAppsMessage()
            }
        }

        // Runs last, so an ERROR set by showErrorState during startup, or the LOGIN set above,
        // takes effect. If it equals the current state, setAppState returns at once.
        setAppState(nextAppState)
    }

    final override fun onCreate(bundle: Bundle?) {
        // applyWindowTheme runs before super.onCreate, so its window changes are in place before
        // the content view is inflated.
        applyWindowTheme(this, bundle)
        super.onCreate(bundle)
        // Read once here and passed to the assistant consumer's init below.
        val consentGiven = RodoConsent.hasConsent()

        intentStateProcessed = bundle != null && bundle.getBoolean("intent-state-processed")
        // True only for a recreate triggered by applyAccessibilitySettings. The flag is cleared
        // right away, so a later ordinary restore is not treated the same way.
        val restoredAfterRecreate = bundle != null && AppPreferences.afterAccessibilityPrefChange
        AppPreferences.afterAccessibilityPrefChange = false

        lifecycle.addObserver(intentHandler)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // The splash state is skipped after such a recreate, so the login panel is shown directly
        // when the recreate happened on LOGIN.
        if (AppPreferences.prefIsLoginAppState) binding.loginView.visibility = View.VISIBLE

        val tracker = StartupTracker(this)
        startupTracker = tracker
        tracker.listeners.add(binding.loginView)

        // Progress updates of the splash animation go to a TrackerCallback on the startup tracker.
        // The end of the animation runs ReadyCheckFunction(this, 1).
        val splashView = binding.splash.animation as ImageView
        val progressCallback = TrackerCallback(7, startupTracker!!)
        val onAnimationEnd = ReadyCheckFunction(this, 1)
        val lottieView = splashView as LottieAnimationView
        val updateListener = AnimationProgressListener(splashView, progressCallback, 0)
        val drawable = lottieView.t
        drawable.n.addUpdateListener(updateListener)
        drawable.n.addListener(EndActionListener(onAnimationEnd))

        var createdWebView: MailWebView?
        try {
            // Creating the web view may throw. The error is logged, webView stays null, and the
            // no-web-view error is shown further down.
            createdWebView = MailWebView(this)
            // Takes a unique view id, wrapping like View.generateViewId()
            var counter: AtomicInteger
            var current: Int
            var next: Int
            // compareAndSet retries when another thread changed the counter in the meantime, so
            // each view gets a distinct id in 1 to 16777215. Example: with the counter at
            // 16777215, this view takes 16777215 and the counter wraps to 1.
            do {
                counter = StartupTrackerIds.viewIdCounter
                current = counter.get()
                next = current + 1
                if (next > 16777215) {
                    next = 1
                }
            } while (!counter.compareAndSet(current, next))
            createdWebView.id = current
            binding.webViewContainer.addView(createdWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: Exception) {
            Timber.e(e)
            createdWebView = null
        }
        webView = createdWebView
        val hasWebView = createdWebView != null

        val splashState = ScreenState.SPLASH
        val splashImage = binding.splash.animation as ImageView
        // The splash, loading and web-view panels must be mapped before the first setAppState,
        // because updateUiForState shows viewsByState[appState] with !!.
        viewsByState.put(splashState, splashImage)
        viewsByState.put(ScreenState.LOGIN, binding.loginView)
        val loadingState = ScreenState.LOADING
        viewsByState.put(loadingState, binding.loadingView)
        viewsByState.put(ScreenState.LOADING_CONFIG, binding.loadingView)
        viewsByState.put(ScreenState.FEATURES, binding.featuresView)
        viewsByState.put(ScreenState.ERROR, binding.errorView)
        viewsByState.put(ScreenState.FORGET_PASSWORD, binding.forgetPasswordView)
        viewsByState.put(ScreenState.TWO_FA, binding.webViewContainer)
        viewsByState.put(ScreenState.READY, binding.webViewContainer)
        viewsByState.put(ScreenState.SETTINGS, binding.settingsContainer)
        viewsByState.put(ScreenState.EDIT_ACCOUNT, binding.loginView)

        val header = binding.header
        // These lateinit views are assigned before the first setAppState below, which sets
        // bottomLeftView and bottomRightView straight away.
        titleView = header.title
        logoView = header.logo
        bottomLeftView = binding.bottomLeftButton
        bottomRightView = binding.bottomRightButton
        backgroundView = binding.background
        coordinatorLayout = binding.coordinator
        // The settings container takes window insets through applyInsets, and the two bottom
        // buttons take them as padding.
        binding.settingsContainer.applyInsets(InsetSides(0, true, false))
        applyInsetsPadding(binding.bottomLeftButton, false, true)
        applyInsetsPadding(binding.bottomRightButton, false, true)

        // Registers the @Subscribe methods below. onDestroy unregisters them.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        val controller = AssistantController(this, coordinatorLayout, AudioPermissionRequest(this))
        assistantController = controller
        controller.helper.attach()

        // Only the GMS backend uses a real assistant consumer. Other backends get
        // NoOpAssistantConsumer, so onPause, onDestroy and logout can call
        // SpeechAssistantBridge.assistanceConsumer without checks.
        val isSupported = MobileServiceBridge.currentImplementation == BackendType.GMS
        val prefs = AppPreferences2
        val isOnInSettings = prefs.isVoiceAssistantEnabled()
        val target: AssistantTarget? = webView
        Timber.d("assistant, isSupported: %s, isOnInSettings: %s", isSupported, isOnInSettings)
        SpeechAssistantBridge.mainActivity = this
        val consumer: AssistantConsumer
        if (isSupported) {
            val gmsConsumer = ul()
            consumer = gmsConsumer
            gmsConsumer.stateListener = SpeechAssistantBridge.listener
        } else {
            consumer = NoOpAssistantConsumer(29)
        }
        SpeechAssistantBridge.assistanceConsumer = consumer
        // Without a web view, the consumer gets a NoOpAssistantTarget instead.
        consumer.init(this, isOnInSettings, consentGiven, target ?: NoOpAssistantTarget(28), AssistantErrorHandler(9))

        binding.loginView.loginViewListener = this
        // Created before any setAppState call, because entering LOADING reads handler with !!.
        handler = androidx.appcompat.app.f_2(3, mainLooper, this)
        // After an accessibility recreate, SPLASH is skipped and the SplashTask below runs with no
        // delay instead.
        if (!restoredAfterRecreate) {
            setAppState(splashState)
        }
        nextAppState = loadingState

        prefs.setAppClosed(false)
        MailNotifier.clearNotifications()
        // Clears this app's notifications and cancels one fixed-id notification on launch.
        // onResume repeats both steps.
        NotificationManagerCompat.from(this).cancel(null, 762983)

        val tokenListener = FcmTokenListener(4, this)
        val messaging = FirebaseMessaging.c()
        val tokenSource = TaskCompletionSource<String>()
        // Fetches the push token on FirebaseMessaging's executor into tokenSource. When that task
        // completes, the result reaches FcmTokenListener through CallbackDispatcher.
        messaging.f.execute(androidx.appcompat.app.r(21, messaging, tokenSource))
        tokenSource.task.addOnCompleteListener(CallbackDispatcher(0, tokenListener))

        if (StartupTrackerIds.isEnabled()) {
            FirebaseMessaging.c().h.onSuccessTask(DispatchCallback(2)).addOnCompleteListener(ComponentAdapter(26))
        }

        // Starts the config load; its result reaches ConfigResultConsumer on the main thread.
        loadAppConfig()

        if (restoredAfterRecreate) {
            // restoredAfterRecreate is always true inside this branch, so the delay is always 0.
            handler!!.postDelayed(SplashTask(this, 0), if (restoredAfterRecreate) 0L else 2000L)
        }

        if (hasWebView) {
            // With coarse location granted, the device settings are checked. Without it, the
            // location step is marked complete at once.
            if (hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                requestLocationSettings()
            } else {
                startupTracker!!.markComplete(StartupStep.LOCATION_CORRECT)
            }
        } else {
            showNoWebViewError()
        }

        assistantController!!.helper.start()

        val startIntent = intent
        // Intents with notification or two-factor extras are stored in
        // intentHandler.pendingIntent.
        if (startIntent.getBooleanExtra("sendNotificationEvent", false) || startIntent.getBooleanExtra("showTwoFABoard", false)) {
            intentHandler.pendingIntent = startIntent
        }

        // Passing this activity as owner ties the back callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    final override fun onDestroy() {
        super.onDestroy()
        val currentDisposable = disposable
        // Disposes the subscription held in disposable only when one exists and is still live.
        if (currentDisposable != null && !currentDisposable.isDisposed) {
            DisposableHelper.dispose(disposable)
        }
        // Releases the assistant consumer and clears the static activity reference so
        // SpeechAssistantBridge no longer points to a destroyed activity.
        SpeechAssistantBridge.assistanceConsumer.destroy()
        SpeechAssistantBridge.mainActivity = null
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: TwoFANotificationEvent) {
        showTwoFaBoard(event.payload)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without a web view, nothing in the intent is handled; only the error is shown.
        if (webView == null) {
            showNoWebViewError()
            return
        }
        if (intent.getBooleanExtra("sendNotificationEvent", false) || intent.getBooleanExtra("showTwoFABoard", false)) {
            intentHandler.pendingIntent = intent
        }
        val state = appState
        // A notification opened from account editing or settings first returns to the mail panel.
        if (state == ScreenState.EDIT_ACCOUNT || state == ScreenState.SETTINGS) {
            setAppState(ScreenState.READY)
        }
        val notification = AppUtils.parseMailIntent(intent)
        val handleIntent = com.google.firebase.crashlytics.internal.common.g_2(this, intent, notification, 8)
        // A ready page runs the intent now. A two-factor logout arriving before the page is ready
        // only stores the email. Any other intent waits in pendingAction, replacing one queued
        // earlier.
        if (getWebView().isPageReady) {
            handleIntent.run()
        } else if (intent.hasExtra("twoFAPayload") && intent.getBooleanExtra("twoFALogout", false)) {
            AppPreferences2.setTwoFAEmail(TwoFaPayloads.extractEmail(intent.getStringExtra("twoFAPayload")))
        } else {
            getWebView().pendingAction = handleIntent
        }
        intentStateProcessed = true
    }

    final override fun onPause() {
        super.onPause()
        wasPaused = true
        Timber.d("main activity - onPause")
        SpeechAssistantBridge.assistanceConsumer.onPause()
    }

    final override fun onResume() {
        super.onResume()
        Timber.d("onResume called, appState = %s", appState)
        // Notifications are cleared on every resume, even when the web view is missing, which then
        // returns early.
        MailNotifier.clearNotifications()
        NotificationManagerCompat.from(this).cancel(null, 762983)
        val controller = assistantController
        if (controller != null) {
            controller.helper.resume()
        }
        if (webView == null) {
            showNoWebViewError()
            return
        }
        // One nested settings screen is popped if the back stack has one, then READY is entered
        // and the rest of onResume is skipped.
        if (settingsNestedPending && appState == ScreenState.SETTINGS) {
            val backStack = supportFragmentManager.backStackEntryCount
            if (backStack > 0) {
                val fragmentManager = supportFragmentManager
                // Pops the nested settings screen
                fragmentManager.popBackStack()
            }
            setAppState(ScreenState.READY)
            settingsNestedPending = false
            return
        }
        val state = appState
        if (state == ScreenState.READY) {
            applyAccessibilitySettings()
            app.badge.BadgeUpdater.update(this, 0)
            // Refreshes the current folder when more than 60 seconds have passed since the last
            // web-view reload. Example: a reload 90 s ago gives 90e9 ns / 1e9 = 90 > 60, so a
            // refresh is posted.
            if ((System.nanoTime() - lastRefreshNanos) / Math.pow(10.0, 9.0) > 60.0) {
                EventBus.post(getWebView(), RequestType.REFRESH_CURRENT_FOLDER)
            }
            if (getWebView().isPageReady) {
                AppPreferences2.incrementUsageCounter()
                // The rating dialog needs a ready page, wasPaused, the rating rule in
                // RateAppDialog and no dialog already tagged "askForRating", so it never appears
                // twice.
                if (wasPaused && RateAppDialog.shouldShowRating() && supportFragmentManager.findFragmentByTag("askForRating") == null) {
                    val ratingDialog: DialogFragment = RateAppDialog()
                    if (!isFinishing && !stateSaved) {
                        ratingDialog.show(supportFragmentManager, "askForRating")
                    }
                }
            }
            // Shows a stored two-factor payload that arrived while the app was away.
            checkTwoFaPayload()
            return
        }
        // LOGIN also re-checks accessibility changes. Other states do nothing more here.
        if (state == ScreenState.LOGIN) {
            applyAccessibilitySettings()
        }
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Read back in onCreate so a recreated activity does not handle the same intent twice.
        bundle.putBoolean("intent-state-processed", intentStateProcessed)
        stateSaved = true
    }

    final override fun onStop() {
        super.onStop()
        val controller = assistantController
        if (controller != null) {
            controller.helper.stop()
        }
    }

    fun handleTwoFaIntent(intent: Intent) {
        val payload = intent.getStringExtra("twoFAPayload")
        // showTwoFABoard wins over twoFALogout when an intent carries both.
        if (intent.getBooleanExtra("showTwoFABoard", false)) {
            showTwoFaBoard(payload)
            return
        }
        if (intent.getBooleanExtra("twoFALogout", false)) {
            try {
                val json = JSONObject(payload)
                val email = json.getString("email")
                val prefs = AppPreferences2
                // A logout payload for the account already logged in opens the board instead of
                // the dialog.
                if (prefs.getAccount().loginEmail() == email) {
                    showTwoFaBoard(payload)
                    return
                }
                // For another account, the email is stored and the dialog is shown with reLogin
                // set to true. Malformed JSON or a missing email is only logged.
                prefs.setTwoFAEmail(email)
                showTwoFaLogoutDialog(json, true)
            } catch (e: JSONException) {
                Timber.e(e, "Error when convert payload %s to json", payload)
            }
        }
    }

    fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun logout(silent: Boolean) {
        app.badge.BadgeUpdater.update(this, 0)
        // Stops the voice assistant before any logout request goes out.
        SpeechAssistantBridge.assistanceConsumer.cancel()
        SpeechAssistantBridge.stop()
        val prefs = AppPreferences2
        val deviceToken = prefs.getRegistrationToken()
        // With a registration token and a non-silent logout, a logout request with device details
        // is posted to the page. Otherwise the local logout in onLogoutStatus runs at once,
        // reported as not successful.
        if (deviceToken != null && !silent) {
            EventBus.post(
                getWebView(),
                RequestType.LOGOUT_WEBMAIL_WITH_2FA,
                deviceToken,
                ClientCredentials.DEFAULT.clientId,
                IwaSdk.getDeviceId(),
                "com.example.mailapp"
            )
        } else {
            onLogoutStatus(false, silent)
        }
        // The launcher icon returns to DEFAULT on both paths.
        prefs.setAppIconType(AppIconType.DEFAULT)
    }

    fun onLogoutStatus(success: Boolean, silent: Boolean) {
        // success is only logged, and only when not silent. The cleanup below runs the same either
        // way.
        if (!silent) {
            Timber.d("onLogoutStatus: %b", success)
        }
        // Clears the stored account data, then the config service's login.
        AppPreferences2.clearAccountData()
        ConfigHolder.configService.logout()
        val loginView = binding.loginView
        // Clears the password field text and error only when the form has a password.
        if (loginView.hasPassword) {
            val passwordField = loginView.binding.passwordField
            passwordField.setText("")
            passwordField.clearError()
        }
        // A fresh LoginInput leaves the form empty for the next login.
        loginView.input = LoginInput()
        clearWebCookiesAndCache()
        // Cookies and cache are cleared before entering LOGIN, which also blanks the page and
        // clears history.
        setAppState(ScreenState.LOGIN)
    }

    fun openNestedSettings(caller: androidx.preference.PreferenceFragmentCompat, preference: Preference) {
        val extras = preference.intent!!.extras
        val fragmentFactory = supportFragmentManager.fragmentFactory
        // The preference must carry both an intent and a fragment class name, or the !! throws.
        val fragment = fragmentFactory.instantiate(classLoader, preference.fragment!!)
        fragment.setArguments(extras)
        fragment.setTargetFragment(caller, 0)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.settingsFragment, fragment, null)
        // The "nestedSettings" back-stack entry lets Back, or the pop in onResume, return to the
        // parent settings screen.
        transaction.addToBackStack("nestedSettings")
        transaction.commit()
    }

    /**
     * Throws IllegalStateException when onCreate could not create the web view.
     */
    fun getWebView(): MailWebView = webView ?: throw IllegalStateException("Use baseWebView after initialization!")

    fun loadAppConfig() {
        val credentials = ClientCredentials.DEFAULT
        val clientId = credentials.clientId
        val clientSecret = credentials.clientSecret
        val configKey = credentials.configKey()
        val config = ConfigHolder.config
        val pref = config.pref
        val configState = pref.config
        // Reuses the stored config while it is fresh and matches this client and app version
        val source = if (pref.config !is ConfigNotReady &&
            configKey == pref.prefConfigEnv &&
            System.currentTimeMillis() - configState.timestamp <= Pref.CACHE_TIMEOUT_MILLIS &&
            "2.13.38" == pref.prefConfigVersionName
        ) {
            // On a cache hit, the stored config is emitted with no network call.
            Single.just(pref.config)
        } else {
            // On a miss, config is posted with the client id and secret. The request runs on the
            // io scheduler and is observed on the main thread, then combined with
            // SaveConfigFunction for this config and configKey.
            val api = config.apiClient.provider.create(ConfigApi::class.java)
            val data = CConfigData(clientId, clientSecret)
            val request = RxJavaPlugins.onAssembly(api.postConfig(data)).subscribeOn(Schedulers.io())
            val mainThread = AndroidSchedulers.mainThread()
            val observed = request.observeOn(mainThread)
            val unit = TimeUnit.SECONDS
            val computation = Schedulers.computation()
            ObjectHelper.requireNonNull(unit, "unit is null")
            ObjectHelper.requireNonNull(computation, "scheduler is null")
            val timed = sc.a_2(observed, computation)
            val saveConfig = SaveConfigFunction(3, config, configKey)
            val saveCallback = CallbackDispatcher(20, saveConfig)
            sc.d_2(timed, saveCallback, 0)
        }
        // Either source is subscribed on io and observed on the main thread. ConfigResultConsumer
        // number 1 handles success and number 0 handles errors.
        val scheduled = source.subscribeOn(Schedulers.io())
        val mainThread = AndroidSchedulers.mainThread()
        val onSuccess = ConfigResultConsumer(this, 1)
        val onError = ConfigResultConsumer(this, 0)
        val observer = ConsumerSingleObserver<Any>(onSuccess, onError)
        // A NullPointerException passes through unchanged. Any other throwable is reported to
        // RxJavaPlugins.onError and rethrown as a NullPointerException with it as the cause.
        try {
            scheduled.observeOn(mainThread).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            io.reactivex.plugins.RxJavaPlugins.onError(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
        // Stored only after subscribe returns without throwing.
        configSubscription = observer
    }

    fun showErrorState() {
        val state = appState
        // SPLASH and FEATURES are not interrupted. In every case nextAppState becomes ERROR, so a
        // later onComplete with saved login data ends on the error panel.
        if (state != ScreenState.FEATURES && state != ScreenState.SPLASH) setAppState(ScreenState.ERROR)
        nextAppState = ScreenState.ERROR
    }

    fun setAppState(state: ScreenState) {
        // Entering the current state again does nothing. This also means a second LOADING does not
        // restart the timeout.
        if (appState == state) return
        appState = state
        // Bottom controls are hidden for every state. Only the LOGIN branch shows them again.
        bottomLeftView.visibility = View.GONE
        binding.bottomBar.visibility = View.GONE
        bottomRightView.visibility = View.GONE

        Timber.i("setAppState to %s", state)
        when (state) {
            ScreenState.EDIT_ACCOUNT -> {
                // EDIT_ACCOUNT reuses the login panel: the form is reset, the panel shown, then
                // switched to edit mode.
                binding.loginView.resetForm()
                updateUiForState()
                binding.loginView.setEdit(true)
            }
            ScreenState.READY -> {
                applyAccessibilitySettings()
                updateUiForState()
                // suppressNextTransition skips screen tracking for one READY entry and is then
                // cleared.
                if (suppressNextTransition) {
                    suppressNextTransition = false
                } else {
                    // skipScreenTracking suppresses only the IwaSdk page view and is reset
                    // afterwards. The screen view is still sent.
                    if (!intentHandler.skipScreenTracking) IwaSdk.trackScreen(AnalyticsTracker.IWA_PV_CUSTOM)
                    intentHandler.skipScreenTracking = false
                    AnalyticsTracker.sendScreenView()
                }
                // Entering READY shows any stored two-factor payload for the current account.
                checkTwoFaPayload()
            }
            ScreenState.LOGIN -> {
                applyAccessibilitySettings()
                // Uses getWebView, so entering LOGIN throws when no web view exists.
                val currentWebView = getWebView()
                // Leaving the session blanks the page (so an intent waits for the next ready page),
                // disposes the web view's pending work and gives it a new holder, then clears
                // history so Back cannot return to mail content.
                currentWebView.isPageReady = false
                currentWebView.loadState = LoadState.READY
                currentWebView.loadUrl("about:blank")
                val disposableHolder = currentWebView.downloadHelper
                (disposableHolder.secondary as CompositeDisposable).dispose()
                disposableHolder.secondary = CompositeDisposable()
                getWebView().clearHistory()
                binding.loginView.resetForm()
                updateUiForState()
                binding.loginView.setEdit(false)
                // Only the login screen shows the bottom bar and both bottom buttons.
                bottomLeftView.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                bottomRightView.visibility = View.VISIBLE
                if (!intentHandler.skipScreenTracking) IwaSdk.trackScreen(AnalyticsTracker.IWA_PV_LOGIN)
                intentHandler.skipScreenTracking = false
                AnalyticsTracker.sendScreenView()
            }
            else -> updateUiForState()
        }
        // Posts message 1 to fire after LOADING_TIMEOUT_MS (60000 ms). Any later state change to
        // another state removes it first.
        if (state == ScreenState.LOADING) {
            handler!!.sendEmptyMessageDelayed(1, LOADING_TIMEOUT_MS.toLong())
            return
        }
        handler?.removeMessages(1)
    }

    fun updateUiForState() {
        // Expects setAppState to have set appState first. READY drops the background image and
        // uses black. States not listed keep their current background.
        when (appState!!) {
            ScreenState.READY -> {
                backgroundView.setImageResource(0)
                backgroundView.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.black))
            }
            ScreenState.SPLASH -> backgroundView.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.backgroundSplashColor))
            ScreenState.LOGIN -> backgroundView.setImageResource(R.drawable.background_primary)
            ScreenState.LOADING, ScreenState.LOADING_CONFIG, ScreenState.ERROR, ScreenState.FORGET_PASSWORD -> backgroundView.setImageResource(R.drawable.background_opposite)
            else -> {}
        }
        // Hides every mapped panel first, so panels shared by several states end up visible only
        // through the final line.
        for (entry in viewsByState.entries) {
            entry.value.visibility = View.GONE
        }

        val orientation = appState!!.screenOrientation
        // requestedOrientation is assigned only when it differs, so an unchanged orientation
        // triggers no new request.
        if (orientation != requestedOrientation) requestedOrientation = orientation

        Timber.d("appState: %s", appState)

        // Whether the screen has a dark background, i.e. the system bars need light icons
        val darkBackground: Boolean? = when (appState!!) {
            ScreenState.SPLASH -> true
            ScreenState.LOGIN -> AppPreferences.isDarkBackground()
            ScreenState.LOADING -> false
            ScreenState.LOADING_CONFIG -> false
            ScreenState.FEATURES, ScreenState.FORGET_PASSWORD, ScreenState.NEWS -> null
            ScreenState.ERROR -> AppPreferences.isDarkBackground()
            ScreenState.TWO_FA -> true
            ScreenState.READY -> true
            ScreenState.SETTINGS -> true
            ScreenState.EDIT_ACCOUNT -> false
        }
        // A null result leaves the system-bar appearance as it is. Example: EDIT_ACCOUNT gives
        // false, lightBars becomes true, and both bars switch to dark icons.
        if (darkBackground != null) {
            val activityWindow = window
            val decorView = window.decorView
            val barsController = WindowInsetsControllerCompat(activityWindow, decorView)
            val lightBars = !darkBackground
            barsController.setAppearanceLightStatusBars(lightBars)
            barsController.setAppearanceLightNavigationBars(lightBars)
        }
        // The current state must have an entry in viewsByState, or the !! throws.
        viewsByState[appState]!!.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: TwoFALogoutNotificationEvent) {
        showTwoFaLogoutDialog(event.payload, event.logout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: CheckNewMessagesEvent) {
        // Acts only when logged in and on READY, EDIT_ACCOUNT or SETTINGS.
        if (AppPreferences2.getAccount().hasLogin()) {
            val state = appState
            if (state == ScreenState.READY || state == ScreenState.EDIT_ACCOUNT || state == ScreenState.SETTINGS) {
                Timber.i("checkNewMessages")
                val store = NotificationStore()
                val data = store.notificationData
                val builder = StringBuilder("[")
                var hasNew = false
                // Builds a JSON array of the messages not yet notified, marking each as notified,
                // with commas only between items. Example: with A notified and B and C new, the
                // result is [B,C] and B and C are marked.
                for (message in data.getPushMessages()) {
                    if (!message.isNotified()) {
                        message.markNotified()
                        if (hasNew) builder.append(",")
                        builder.append(JsonHolder.gson.toJson(message))
                        hasNew = true
                    }
                }
                val closedBuilder = builder.append("]")
                val messagesJson: String?
                if (hasNew) {
                    store.notificationData = data
                    val committed = synchronized(store) { store.saveNotifications() }
                    Timber.i("commitSuccess (MA): %s", committed)
                    messagesJson = closedBuilder.toString()
                } else {
                    messagesJson = null
                }
                if (messagesJson != null) {
                    val currentWebView = getWebView()
                    Timber.d("OnNewMessage: %s", messagesJson)
                    if (messagesJson.isNotEmpty()) {
                        EventBus.post(currentWebView, RequestType.NEW_MESSAGES, messagesJson)
                    }
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: RegisterTokenEvent) {
        Timber.d("OnRegisterTokenEvent: %s", event)
        // Sticky, so a token posted before this activity registered is still delivered on
        // registration. The token is stored before the registration request is posted to the page.
        AppPreferences2.setRegistrationToken(event.token)
        EventBus.post(
            getWebView(),
            RequestType.REGISTER_MOBILE_DEVICE_WITH_2FA,
            event.token,
            IwaSdk.getDeviceId(),
            "com.example.mailapp",
            "2.13.38"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: CreateNewMailEvent) {
        // The event's data goes straight to the web view's new-mail form.
        getWebView().openNewMail(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: ReloadWebViewEvent) {
        Timber.d("BaseWebView will be reloaded")
        getWebView().reload()
        // onResume compares against this time to decide whether to refresh the current folder.
        lastRefreshNanos = System.nanoTime()
    }

    /**
     * Logs in with what the login form holds; the page then reports the outcome.
     */
    override fun onLogin(loginData: android.support.v4.media.session.b_2) {
        setAppState(ScreenState.LOADING)
        // Enters LOADING first, so the 60-second timeout message runs while the page logs in.
        getWebView().login(loginData)
    }

    /**
     * Opens the registration page; its result (kind 4) logs the new account in.
     */
    override fun onRegister() {
        val intent = Intent(this, pl.obsalix.poczta.activity.WebViewActivity::class.java)
        intent.putExtra("LINK_EXTRA", getString(R.string.registerAccountUrl))
        // The registration page opens in WebViewActivity with its address in LINK_EXTRA.
        registrationLauncher.launch(intent)
    }

    /**
     * A nested settings screen replaces the settings fragment.
     */
    override fun onPreferenceStartFragment(caller: androidx.preference.PreferenceFragmentCompat, pref: Preference): Boolean {
        openNestedSettings(caller, pref)
        // Returning true tells the preference library the navigation was handled, so it does not
        // open the fragment itself.
        return true
    }

    companion object {
        @JvmField
        val LOADING_TIMEOUT_MS: Int = TimeUnit.MILLISECONDS.convert(60L, TimeUnit.SECONDS).toInt()

        @JvmStatic
        fun saveLoginData(loginData: LoginData) {
            val userId = loginData.userId
            val pref = ConfigHolder.configService.pref
            Timber.i("saveTokenData")
            pref.userId = userId
            pref.prefEmailData = loginData.email
            val tokenData = loginData.tokenData
            // Token JSON is written only when present, so a null token leaves the previously
            // stored value untouched. The same holds for the corporate token.
            if (tokenData != null) {
                pref.prefTokenData = JsonHolder.gson.toJson(tokenData)
            }
            val corpTokenData = loginData.corpTokenData
            if (corpTokenData != null) {
                pref.prefTokenDataCorp = JsonHolder.gson.toJson(corpTokenData)
            }
            var hashedUserId: String? = null
            // The analytics user id is the hash of userId. It is null when userId or its hash is
            // empty, which clears the id instead of sending an empty one.
            if (!userId.isEmpty()) {
                val hashed = hashString(userId)
                if (!hashed.isEmpty()) {
                    hashedUserId = hashed
                }
            }
            IwaSdk.setUserId(hashedUserId)
            // Crashlytics receives the hash of the account name, not the raw name.
            FirebaseCrashlytics.getInstance().setUserId(hashString(loginData.accountName()))
        }
    }
}

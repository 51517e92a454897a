/*
 * Exposes methods that the mail web page calls from JavaScript. Android runs @JavascriptInterface
 * methods on a background bridge thread, so nearly every entry point wraps its work in a Runnable
 * and sends it to the main thread through post. BridgeTask and BridgeAction receive a code that
 * picks their branch. handleRenderReady is the main follow-up: BridgeTask calls it when the page
 * reports it has rendered. It applies account-type settings, pushes values back to the page
 * through EventBus, and on a render before READY runs the one-time setup (settings menu fetch,
 * saved login, notification permission, launch intent, rating dialog). State shared with the tasks
 * lives on the MailWebView host: parsed data, updateVoiceState, isPageReady and pendingAction.
 */
package app.web

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import app.iwa.IwaSdk
import app.main2.MainActivity
import app.main2.ScreenState
import app.messaging.MailNotifier
import app.prefs.AppPreferences2
import app.rating.RateAppDialog
import app.util.AppUtils
import app.badge.BadgeUpdater
import app.settings.DispatchCallback
import api.ConfigHolder
import flowutil.FlowFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.launcher.AppIconType
import logging.Logger2 as AppLog
import mailapi.MailApiClient
import network.ApiHolder
import notify.NotificationHelper
import pl.obsalix.poczta.NextApplication
import pl.obsalix.poczta.auth.pref.AppPreferences
import pl.obsalix.poczta.fmc.FCMRegisterWork
import pl.obsalix.poczta.model.account.RenderReadyData
import pl.obsalix.rodo.RodoAppConnector
import pl.obsalix.rodo.RodoDataSource
import settingsmenu.SettingsMenuLoader
import settingsmenu.SettingsMenuMapper
import speech.AssistantCallbacks as AssistantInterface
import speech.SpeechAssistantBridge
import events.EventBus

class WebAppInterface(@JvmField val host: MailWebView) : AssistantInterface {
    /**
     * Read from the host's context on every access; the cast throws ClassCastException if the
     * WebView is not inside a MainActivity.
     */
    val activity: MainActivity get() = host.context as MainActivity

    @JavascriptInterface
    fun getNativeAppIdent(): String = "pl.obsalix.poczta_next:1900021338"

    @JavascriptInterface
    fun renderReady(value: String) {
        // Code 5 reaches BridgeTask's else branch, which parses the JSON and then calls
        // handleRenderReady.
        post(
            BridgeTask(this, value, 5)
        )
    }

    @JavascriptInterface
    fun confirmLoginRenderReady() {
        post(
            BridgeAction(
                this,
                5
            )
        )
    }

    /**
     * Called only after the main-thread hop in BridgeTask, with parsed or fallback data; every
     * step below touches the activity, its views or the page.
     */
    fun handleRenderReady(data: RenderReadyData) {
        AppLog.tree.debug(
            "WebAppInterface.onRenderReady(%d, %b) app state (%s)",
            data.getAccountType(),
            data.isTeen(),
            activity.appState
        )
        // Account type four marks a premium account and types one or two mark a business account;
        // the same flags choose the consent checkboxes and data source below.
        AppPreferences2.setPremiumAccount(data.isAccountTypeFour())
        AppPreferences2.setBusinessAccount(data.isAccountTypeOneOrTwo())
        RodoAppConnector.setCheckboxes(
            NextApplication.getAgreeTypes(
                data.isAccountTypeFour(),
                data.isAccountTypeOneOrTwo(),
                data.isTeen()
            )
        )
        val isPremiumAccount = data.isAccountTypeFour()
        val isBusinessAccount = data.isAccountTypeOneOrTwo()
        // Teen takes precedence: a teen account of type 1 gets POCZTA_NEXT_TEEN, a non-teen type 4
        // gets POCZTA_NEXT_PAID, and any other non-teen type gets POCZTA_NEXT.
        RodoAppConnector.setDataSource(
            if (data.isTeen()) RodoDataSource.POCZTA_NEXT_TEEN
            else
                if (isBusinessAccount || isPremiumAccount) RodoDataSource.POCZTA_NEXT_PAID
                else RodoDataSource.POCZTA_NEXT
        )
        // Only the second element of the RODO status pair is sent to the page.
        EventBus.post(
            host, RequestType.SET_RODO_PARAM, RodoAppConnector.getRodoStatus().second
        )
        EventBus.post(
            host, RequestType.SET_IWA_GUID, IwaSdk.getGlobalAppId()
        )
        EventBus.post(
            host,
            RequestType.SET_WCAG,
            AppPreferences.fontSize.apiId,
            AppPreferences.accessibilityEnabled
        )
        activity.runOnUiThread(DeferredAction(host, 0))
        // The flag is cleared after one refresh, so the assistant refreshes once per time the flag
        // is set.
        if (host.updateVoiceState) {
            SpeechAssistantBridge.assistanceConsumer.refresh()
            host.updateVoiceState = false
        }
        // In the ERROR state nothing below runs, not even setting isPageReady or running
        // pendingAction.
        if (activity.appState != ScreenState.ERROR) {
            // Setup runs only while the activity is not yet READY; a render that arrives when it
            // is already READY just sets READY again.
            if (activity.appState != ScreenState.READY) {
                AppLog.tree.debug("onLoggedIn")
                activity.handler?.removeMessages(2)
                // The non-null assertion throws if no session config data is loaded.
                val baseUri = ConfigHolder.config.current().sConfigData!!.webmailServiceHost
                val accountType = data.getAccountType()
                val isTeen = data.isTeen()
                val configService = ConfigHolder.configService
                // For account type 3 on a teen account, the path appended to the service host is
                // mobile-app/settings-menu/3/0/android/1.
                val requestUri = Uri.parse(baseUri.toString())
                    .buildUpon()
                    .appendPath("mobile-app")
                    .appendPath("settings-menu")
                    .appendPath(accountType.toString())
                    .appendPath(0.toString())
                    .appendPath("android")
                    .appendPath(if (isTeen) "1" else "0")
                    .build().toString()
                val api = configService.api
                val request = FlowFactory.buildValidatingFlow(
                    ((api as ApiHolder).client as MailApiClient)
                        .endpoints.getSettingsMenu(
                            requestUri
                        )
                )
                // The request and mapping run on the io scheduler. The result is delivered on the
                // main thread to DispatchCallback(13) on success or DispatchCallback(14) on error.
                val flow = request.map(
                    SettingsMenuMapper(0, SettingsMenuLoader(0, configService))
                ).subscribeOn(Schedulers.io())
                val mainScheduler = AndroidSchedulers.mainThread()
                val observer = ConsumerSingleObserver<Any>(DispatchCallback(13), DispatchCallback(14))
                try {
                    flow.observeOn(mainScheduler).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    AppUtils.throwIfFatal(e)
                    val wrapped = NullPointerException("subscribeActual failed")
                    wrapped.initCause(e)
                    throw wrapped
                }
                // The observer is kept as the activity's disposable, so disposing it there drops a
                // result that has not arrived yet.
                activity.disposable = observer
                BadgeUpdater.update(activity, 0)
                val loginData = activity.loginData
                // loginData is set by BridgeTask code 0; it is handled here once and then cleared,
                // so a later render does not repeat this block.
                if (loginData != null) {
                    val loginView = activity.binding.loginView
                    val email = loginData.email
                    if (!email.isEmpty()) {
                        AppPreferences2.addSuggestEmail(email)
                        val view = loginView.binding.emailField.input as AutoCompleteTextView
                        view.setAdapter(
                            ArrayAdapter<String>(
                                view.context,
                                android.R.layout.simple_dropdown_item_1line,
                                AppPreferences2.getSuggestEmails()
                            )
                        )
                        // A threshold of 1 shows the saved-email suggestions after the first typed
                        // character.
                        view.setThreshold(1)
                    }
                    if (AppPreferences2.isAccountEmail(loginData)) {
                        MailNotifier.clearNotifications()
                        NotificationHelper(activity).manager.cancel(null, 762983)
                    }
                    MainActivity.saveLoginData(loginData)
                    activity.loginData = null
                }
                // From API 33, POST_NOTIFICATIONS is a runtime permission: if a rationale is due,
                // a snackbar is shown, otherwise the permission is requested. Below 33, the code
                // only checks whether notifications are enabled.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!activity.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) if (activity.shouldShowRequestPermissionRationale(
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                    ) activity.showNotificationsOffSnackbar() else activity.postNotificationsPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                } else if (!NotificationHelper(activity).areNotificationsEnabled()) {
                    activity.showNotificationsOffSnackbar()
                }
                // The launch intent is handled only while intentStateProcessed is false; it is set
                // to true further down, after this block.
                if (!activity.intentStateProcessed) {
                    val incomingMessageBuilder = AppUtils.parseMailIntent(activity.intent)
                    activity.wasPaused = false
                    // Checks run in priority order: share or view intents, reply, delete, show
                    // message, show folder, composing from the parsed intent, then 2FA. Only the
                    // first match runs.
                    if ((Intent.ACTION_SEND == activity.intent.action ||
                            Intent.ACTION_SEND_MULTIPLE == activity.intent.action ||
                            Intent.ACTION_VIEW == activity.intent.action) &&
                        !activity.intent.hasExtra("shareAlreadyHandled")
                    ) {
                        activity.getWebView().handleIncomingIntent(
                            activity.intent,
                            incomingMessageBuilder
                        )
                        // The marker extra keeps the same share intent from being handled again on
                        // a later render.
                        activity.intent.putExtra("shareAlreadyHandled", true)
                    } else if (activity.intent.hasExtra("messageToReplyId")) {
                        activity.getWebView().replyMessage(
                            activity.intent.getStringExtra("messageToReplyId")!!
                        )
                        // replaceExtras(null) removes every extra, so the same reply request
                        // cannot match again.
                        activity.intent.replaceExtras(null as Bundle?)
                    } else if (activity.intent.hasExtra("messageToDeleteId")) {
                        EventBus.post(
                            activity.getWebView(),
                            RequestType.DELETE_MESSAGE,
                            activity.intent.getStringExtra("messageToDeleteId")
                        )
                        activity.intent.replaceExtras(null as Bundle?)
                    } else if (activity.intent.hasExtra("messageToShowId")) {
                        activity.getWebView().openMessage(
                            activity.intent.getIntExtra("folderToShowId", 0),
                            activity.intent.getStringExtra("messageToShowId")!!
                        )
                        activity.intent.replaceExtras(null as Bundle?)
                    } else if (activity.intent.hasExtra("folderToShowId")) {
                        activity.getWebView().openFolder(
                            activity.intent.getIntExtra("folderToShowId", 0)
                        )
                        activity.intent.replaceExtras(null as Bundle?)
                    } else if (!incomingMessageBuilder.isEmpty()) {
                        activity.intent.replaceExtras(null as Bundle?)
                        activity.getWebView().composeFromJson(incomingMessageBuilder)
                    } else if (activity.intent.hasExtra("twoFAPayload")) {
                        activity.handleTwoFaIntent(activity.intent)
                        // The 2FA notification is cancelled by the id carried in the intent, which
                        // defaults to 0 when the extra is absent.
                        val twoFANotificationId = activity.intent.getIntExtra("twoFANotificationId", 0)
                        NotificationHelper(activity).manager.cancel(null, twoFANotificationId)
                    } else {
                        // wasPaused becomes true only when no intent branch matched, and the
                        // rating dialog below requires it.
                        activity.wasPaused = true
                    }
                }
                activity.suppressNextTransition = RodoAppConnector.showRodoIfNeeded(
                    activity, activity.rodoLauncher
                )
                // A FEATURES or NEWS screen stays visible, but nextAppState is still set to READY.
                if (
                    activity.appState != ScreenState.FEATURES &&
                    activity.appState != ScreenState.NEWS
                ) {
                    activity.setAppState(ScreenState.READY)
                }
                activity.nextAppState = ScreenState.READY
                activity.intentStateProcessed = true
                // The usage counter grows once per pass through this setup block, and it may feed
                // the rating check that follows.
                AppPreferences2.incrementUsageCounter()
                // The tag lookup prevents a second dialog. The isFinishing and stateSaved checks
                // avoid showing a fragment after state is saved, where FragmentManager throws
                // IllegalStateException; that exception is also caught and logged.
                if (activity.wasPaused &&
                    RateAppDialog.shouldShowRating() &&
                    activity.supportFragmentManager.findFragmentByTag("askForRating") == null
                ) {
                    val rateAppDialog = RateAppDialog()
                    if (!activity.isFinishing && !activity.stateSaved) {
                        try {
                            rateAppDialog.show(activity.supportFragmentManager, "askForRating")
                        } catch (e: IllegalStateException) {
                            AppLog.tree.error(e)
                        }
                    }
                }
                AppPreferences2.setAppIconType(
                    if (data.isAccountTypeOneOrTwo()) AppIconType.BUSINESS else AppIconType.DEFAULT
                )
            } else {
                activity.setAppState(ScreenState.READY)
            }
            // An expired push registration queues a token update; a failure is logged and does not
            // stop the rest of this method.
            if (AppPreferences2.isRegistrationExpired()) {
                try {
                    FCMRegisterWork.enqueueTokenUpdate(activity)
                } catch (ex: Exception) {
                    AppLog.logException(ex)
                }
            }
            // After a successful render, retries are allowed and any pending logger runnable
            // runs once, then is cleared.
            host.isPageReady = true
            val runnable = host.pendingAction ?: return
            // The runnable runs before the field is cleared, so a pendingAction it sets itself is
            // overwritten with null.
            runnable.run()
            host.pendingAction = null
        }
    }

    @JavascriptInterface
    override fun onCompositionClose() {
        post(com.google.firebase.crashlytics.internal.concurrency.b_2(1))
    }

    @JavascriptInterface
    override fun onCompositionComplete(message: String, extra: String) {
        post(com.google.firebase.crashlytics.internal.common.g_2(this, message, extra, 2))
    }

    @JavascriptInterface
    override fun start(value: String) {
        // Code 2 makes BridgeTask check consent and permission, or toggle to stop if the assistant
        // is already active.
        post(BridgeTask(this, value, 2))
    }

    @JavascriptInterface
    fun onUnreadCountChange(value: Int) {
        post(FontSizeTask(value, 0))
    }

    @JavascriptInterface
    fun tooltipMicrophoneTurnOn(value: String) {
        post(
            BridgeTask(this, value, 1)
        )
    }

    @JavascriptInterface
    fun tooltipMicrophoneClose() {
        post(BridgeAction(this, 0))
    }

    @JavascriptInterface
    override fun stop() {
        // Code 4 stops the assistant only when it is not off; BridgeTask code 2 also reaches it
        // when start acts as a toggle.
        post(BridgeAction(this, 4))
    }

    @JavascriptInterface
    override fun sync(param: String, value: String) {
        post(androidx.appcompat.app.r(7, param, value))
    }

    @JavascriptInterface
    fun openLoginForm() {
        post(DeferredAction(host, 1))
    }

    /**
     * The page's session ended: the stored account logs in again (LOADING), and without one the
     * login form opens.
     */
    @JavascriptInterface
    fun sessionExpired() {
        post(Runnable {
            AppLog.tree.debug("WebAppInterface.sessionExpired()")
            activity.handler?.removeMessages(2)
            val account = AppPreferences2.getAccount()
            if (account.hasLogin()) {
                activity.setAppState(ScreenState.LOADING)
                host.login(account)
            } else {
                // This already runs on the main thread inside the posted Runnable, so the same
                // login-form action that openLoginForm posts is run directly.
                DeferredAction(host, 1).run()
            }
        })
    }

    @JavascriptInterface
    fun accountConfig(value: String) {
        post(
            BridgeTask(this, value, 3)
        )
    }

    @JavascriptInterface
    fun connectionError(value: String) {
        post(
            BridgeTask(this, value, 4)
        )
    }

    @JavascriptInterface
    fun appClose() {
        post(BridgeAction(this, 3))
    }

    @JavascriptInterface
    fun showSettings() {
        post(BridgeAction(this, 1))
    }

    @JavascriptInterface
    fun setFontSize(value: Int) {
        post(FontSizeTask(value, 1))
    }

    @JavascriptInterface
    fun setContrast(value: Boolean) {
        post(AccessibilityTask(value, 1))
    }

    @JavascriptInterface
    fun logoutStatus(status: Boolean) {
        post(
            LogoutStatusTask(this, status)
        )
    }

    @JavascriptInterface
    fun registerStatus(status: Boolean) {
        post(AccessibilityTask(status, 0))
    }

    @JavascriptInterface
    fun logout() {
        // No BridgeAction branch handles 6, so it reaches the else branch, which sends the
        // analytics events and logs out.
        post(BridgeAction(this, 6))
    }

    @JavascriptInterface
    fun refreshFolder() {
        post(BridgeAction(this, 2))
    }

    @JavascriptInterface
    fun hitIWA(siteSection: String, landingPage: String, trackerId: String) {
        post(
            com.google.firebase.crashlytics.internal.metadata.a_2(
                this, siteSection, landingPage, trackerId, 1
            )
        )
    }

    @JavascriptInterface
    fun initData(value: String) {
        // Code 0 parses the session tokens; missing tokens clear the session and show the login
        // screen.
        post(
            BridgeTask(this, value, 0)
        )
    }

    @JavascriptInterface
    fun sendGemiusHit() {
        post(com.google.firebase.crashlytics.internal.concurrency.b_2(2))
    }

    @JavascriptInterface
    fun renderReady(accountType: Int, name: String, message: String) {
        post(
            DeferredRunnable(this, accountType, name, message)
        )
    }

    /**
     * runOnUiThread runs the action at once when called on the main thread and otherwise queues
     * it; bridge calls come from a background thread, so their work is queued on the main thread.
     */
    fun post(action: Runnable?) = activity.runOnUiThread(action)
}

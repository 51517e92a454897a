/*
 * Parses and acts on string payloads that the web page passes through WebAppInterface, on the main
 * thread, with the branch chosen by the constructor code. Code 0 takes the session tokens, 1
 * handles the microphone tooltip being accepted, 2 starts or toggles the speech assistant, and 3
 * takes the account configuration. Code 4 reports a connection error, and any other code
 * (WebAppInterface uses 5) takes the render-ready data. JSON payloads are parsed with Gson and
 * stored on the MailWebView host. A parse failure is logged and handled locally, by falling back
 * to a default object or to the login screen, instead of being thrown to the caller.
 */
package app.web

import android.Manifest
import app.main2.MainActivity
import app.main2.ScreenState
import com.google.gson.Gson
import api.ConfigHolder
import event.OnAccountConfigEvent as AccountConfigEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger2 as AppLog
import pl.obsalix.poczta.auth.api.pojo.`in`.STokenData
import pl.obsalix.poczta.model.account.AccountConfigData
import pl.obsalix.poczta.model.account.InitData
import pl.obsalix.poczta.model.account.RenderReadyData
import pl.obsalix.rodo.RodoAppConnector
import app.account.Account
import speech.AssistantState
import speech.SpeechAssistantBridge

class BridgeTask(
    private val bridge: WebAppInterface,
    private val payload: String,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                var tokenData: STokenData? = null
                val host = bridge.host
                // The flag is set before parsing, so it is true even when the payload turns out to
                // be malformed.
                host.initDataReceived = true
                var data: InitData? = null
                try {
                    data = Gson().fromJson(payload, InitData::class.java)
                    // the payload carries session tokens, so it is not written to the log
                    AppLog.tree.debug("initData received")
                } catch (ex: Exception) {
                    AppLog.tree.warn("initData could not be parsed")
                    AppLog.logException(ex)
                }
                // Both tokens must be present. If either is missing, or parsing failed and left
                // data null, an error is reported and the branch falls through to the login-screen
                // path below.
                if (data?.acnToken != null && data.arnToken != null) {
                    tokenData = STokenData(data.acnToken!!, data.arnToken!!)
                } else {
                    AppLog.report(IllegalArgumentException("Incorrect initData"))
                }
                if (tokenData != null) {
                    // A missing login email is stored as an empty string. The account is persisted
                    // and also kept on the activity; handleRenderReady saves it again and clears
                    // it after the first render.
                    val account = Account(tokenData, null,
                        host.loginEmail ?: ""
                    )
                    MainActivity.saveLoginData(account)
                    (host.context as MainActivity).loginData = account
                    return
                }
                // Without tokens, pending handler messages with what = 2 are removed and the
                // session is cleared before the login screen is shown.
                val activity = host.context as MainActivity
                activity.handler?.removeMessages(2)
                ConfigHolder.configService.clearSession()
                activity.setAppState(ScreenState.LOGIN)
                return
            }
            1 -> {
                AppLog.tree.debug("WebAppInterface.tooltipMicrophoneTurnOn(%s)", payload)
                val activity = bridge.activity
                AppLog.tree.debug("tooltipMicrophoneTurnOn, %s", payload)
                // Consent is recorded before the permission check, so a later code 2 start passes
                // the isVoiceAssistantEnabled check.
                RodoAppConnector.enableVoiceAssistant()
                if (!activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    // Without RECORD_AUDIO, the payload is kept on the activity and the system
                    // permission request is launched instead of starting the assistant now.
                    activity.lastMessage = payload
                    activity.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    SpeechAssistantBridge.onPermissionTooltipUser(true)
                    return
                }
                SpeechAssistantBridge.start(payload)
                return
            }
            2 -> {
                AppLog.tree.debug("WebAppInterface.start(%s)", payload)
                // A start while speaking or listening acts as a toggle. bridge.stop() posts
                // BridgeAction code 4, so the stop itself runs in a later main-thread pass.
                if (bridge.host.assistantState == AssistantState.SPEAKING || bridge.host.assistantState == AssistantState.LISTENING) {
                    bridge.stop()
                    return
                }
                val activity = bridge.activity
                AppLog.tree.debug("start, %s", payload)
                // Checks run in order: consent, then permission, then start. With no consent, only
                // the tooltip is shown, and accepting it leads to code 1.
                if (!RodoAppConnector.isVoiceAssistantEnabled()) {
                    SpeechAssistantBridge.showPermissionTooltipToUser()
                    return
                } else if (!activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    activity.lastMessage = payload
                    activity.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                    return
                } else {
                    SpeechAssistantBridge.start(payload)
                    return
                }
            }
            3 -> {
                val host = bridge.host
                try {
                    host.accountConfigData = Gson().fromJson(payload, AccountConfigData::class.java)
                    AppLog.tree.debug("accountConfigData %s", host.accountConfigData)
                } catch (ex: Exception) {
                    // A parse failure falls back to a default-constructed AccountConfigData before
                    // the non-null assertion below.
                    host.accountConfigData = AccountConfigData()
                    AppLog.logException(ex)
                }
                // Assistance is treated as supported only for non-teen account configurations, and
                // that result is what setLoading receives.
                val supportedByAccountType = host.accountConfigData!!.isNotTeen()
                AppLog.tree.debug("assistance supported by account type: $supportedByAccountType")
                SpeechAssistantBridge.assistanceConsumer.setLoading(supportedByAccountType)
                // This is the greenrobot default bus, separate from the events.EventBus that
                // WebAppInterface uses to send requests to the page.
                EventBus.getDefault().post(AccountConfigEvent(host.accountConfigData!!))
                return
            }
            4 -> {
                AppLog.tree.warn("WebAppInterface.connectionError(%s)", payload)
                bridge.host.onConnectionTimeout(payload, false)
                return
            }
            else -> {
                val host = bridge.host
                AppLog.tree.debug("WebAppInterface.renderReady(%s)", payload)
                try {
                    host.renderReadyData = Gson().fromJson(payload, RenderReadyData::class.java)
                    AppLog.tree.debug("renderReadyData %s", host.renderReadyData)
                } catch (ex: Exception) {
                    // On a parse failure the fallback is account type 0 and non-teen, and
                    // handleRenderReady still runs, so the post-render setup is not skipped.
                    host.renderReadyData = RenderReadyData(0, false)
                    AppLog.logException(ex)
                }
                bridge.handleRenderReady(host.renderReadyData!!)
                return
            }
        }
    }
}

/*
 * Runs one no-argument command from the web page on the main thread, chosen by the integer code
 * given at construction. WebAppInterface builds one per JavaScript call and hands it to
 * runOnUiThread. Codes 0 to 5 each have their own branch, and any other code falls through to
 * logout.
 */
package app.web

import app.analytics.AnalyticsTracker
import app.iwa.IwaSdk
import app.main2.MainActivity
import app.main2.ScreenState
import app.ui.AnalyticsNames
import app.ui2.HeaderBuilder
import logging.Logger2 as AppLog
import pl.obsalix.poczta.auth.pref.AppPreferences
import speech.AssistantState
import speech.SpeechAssistantBridge
import events.EventBus

class BridgeAction(private val bridge: WebAppInterface, private val action: Int) : Runnable {
    override fun run() {
        // WebAppInterface passes 0 for tooltipMicrophoneClose, 1 for showSettings, 2 for
        // refreshFolder, 3 for appClose, 4 for stop and 5 for confirmLoginRenderReady; logout
        // passes 6, which reaches the else branch, as would any unknown code.
        when (action) {
            0 -> {
                AppLog.tree.debug("WebAppInterface.tooltipMicrophoneClose()")
                AppLog.tree.debug("tooltipMicrophoneClose")
                // Reports the tooltip outcome as false; BridgeTask code 1 reports true for the
                // same tooltip when the user turns the microphone on.
                SpeechAssistantBridge.onPermissionTooltipUser(false)
                return
            }
            1 -> {
                AppLog.tree.debug("WebAppInterface.showSettings()")
                bridge.activity.setAppState(ScreenState.SETTINGS)
                return
            }
            2 -> {
                AppLog.tree.debug("WebAppInterface.refreshFolder() - no need to handle")
                val activity = bridge.activity
                // Only the time is recorded; System.nanoTime is monotonic, so the value is meant
                // for measuring elapsed time, not wall-clock time.
                activity.lastRefreshNanos = System.nanoTime()
                return
            }
            3 -> {
                AppLog.tree.debug("WebAppInterface.appClose()")
                // Sends the whole task to the background instead of finishing the activity; with
                // false it has an effect only when this activity is the root of its task.
                bridge.activity.moveTaskToBack(false)
                return
            }
            4 -> {
                AppLog.tree.debug("WebAppInterface.stop()")
                val assistantState = bridge.host.assistantState
                // Stopping is skipped in both OFF states, so a stop request while the assistant is
                // idle does nothing.
                if (assistantState != AssistantState.OFF && assistantState != AssistantState.CONTEXT_OFF) {
                    SpeechAssistantBridge.stop()
                    return
                }
                return
            }
            5 -> {
                AppLog.tree.debug("WebAppInterface.confirmLoginRenderReady()")
                val host = bridge.host
                (host.context as MainActivity).setAppState(ScreenState.TWO_FA)
                EventBus.post(host, RequestType.SET_UUID, IwaSdk.getUuid())
                EventBus.post(host, RequestType.SET_WCAG,
                    AppPreferences.fontSize.apiId,
                    AppPreferences.accessibilityEnabled
                )
                return
            }
            else -> {
                AppLog.tree.debug("WebAppInterface.logout()")
                // The analytics event pairs the same two words that make up the Firebase event
                // name, and both events are sent before logout runs.
                val eventData = HeaderBuilder(
                    emptyMap<String, String>(), "wylogowanie",
                    "klik"
                )
                AnalyticsTracker.sendFirebaseEvent(AnalyticsNames.createEvent("wylogowanie_klik"))
                AnalyticsTracker.sendIwaEvent(eventData)
                bridge.activity.logout(false)
                return
            }
        }
    }
}

package app.dispatch2

import app.analytics.AnalyticsTracker
import app.assistant.state.HintWhenTimeout
import com.google.android.gms.internal.ads.ul
import speech.AssistantState

/**
 * What the recognition listener works with: assistant is the assistant's store (the GMS consumer),
 * tracker sends its analytics events.
 */
class DispatchHolder(val assistant: ul) {
    val tracker = EventTracker()

    class EventTracker {
        fun trackEvent(vararg parts: String) = AnalyticsTracker.track(parts, false)
    }

    /**
     * Nothing was heard: the screen's prompt is repeated once (HintWhenTimeout), then the session
     * ends.
     */
    fun notifyVoiceFailure() {
        val screen = assistant.u
        if (screen != null && screen !in assistant.currentState().playedHintsWhenTimeout) {
            assistant.dispatch(HintWhenTimeout(screen))
            assistant.speak(screen.notRecognizedPrompt())
        } else {
            ul.endSession(assistant)
        }
    }

    /** After a speech timeout: a page answer still awaited keeps the session, else it goes idle. */
    fun checkPendingRequest() {
        if (assistant.currentState().asynchronousWebMailAction == null) {
            ul.endSession(assistant)
        } else {
            assistant.notifyState(AssistantState.IDLE, true)
        }
    }
}

package app.dispatch2

import app.analytics.AnalyticsTracker
import app.assistant.state.HintWhenTimeout
import com.google.android.gms.internal.ads.ul
import speech.AssistantState

/**
 * What the recognition listener works with: primary is the assistant's store (the GMS consumer),
 * secondary sends its analytics events.
 */
class DispatchHolder(val primary: ul) {
    val secondary = EventTracker()

    class EventTracker {
        fun trackEvent(vararg parts: String) = AnalyticsTracker.track(parts, false)
    }

    /**
     * Nothing was heard: the screen's prompt is repeated once (HintWhenTimeout), then the session
     * ends.
     */
    fun notifyVoiceFailure() {
        val screen = primary.u
        if (screen != null && screen !in primary.e().playedHintsWhenTimeout) {
            primary.u(HintWhenTimeout(screen))
            primary.p(screen.notRecognizedPrompt())
        } else {
            ul.f(primary)
        }
    }

    /** After a speech timeout: a page answer still awaited keeps the session, else it goes idle. */
    fun checkPendingRequest() {
        if (primary.e().asynchronousWebMailAction == null) {
            ul.f(primary)
        } else {
            primary.t(AssistantState.IDLE, true)
        }
    }
}

package speech

import android.webkit.JavascriptInterface
import app.main2.MainActivity
import app.message.AssistantConsumer
import pl.obsalix.poczta.speech.AssistantSubState

object SpeechAssistantBridge :
    AssistantCallbacks {

    /**
     * Any bridge call before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var assistanceConsumer: AssistantConsumer

    var mainActivity: MainActivity? = null

    /** What the assistant consumer reports its progress to. */
    val listener = StateListener()

    var subState = AssistantSubState()

    var state = AssistantState.OFF

    val registry = LinkedHashSet<app.web.WebViewHolder>()

    /**
     * Set while the page shows the tooltip asking to turn the assistant on (consent or microphone).
     */
    var permissionTooltipShown = false

    /**
     * The page showed (true) or closed (false) the microphone permission tooltip.
     */
    fun onPermissionTooltipUser(shown: Boolean) {
        permissionTooltipShown = shown
    }

    /**
     * The assistant needs the user's consent first: the tooltip is shown and no session starts.
     */
    fun showPermissionTooltipToUser() {
        permissionTooltipShown = true
        mainActivity?.showSnackbar(
            mainActivity!!.getString(pl.obsalix.poczta_next.R.string.assistantConsentNeeded)
        )
    }

    /**
     * Keeps the assistant's state here and on each registered web view, and tells the page.
     */
    class StateListener {
        fun onStateChanged(newState: AssistantState, commands: AssistantSubState = AssistantSubState()) {
            state = newState
            subState = commands
            registry.forEach {
                it.webView.assistantState = newState
                it.webView.assistantSubState = commands
                app.web.DeferredAction(it.webView, 0).run()
            }
        }
    }

    @JavascriptInterface
    override fun onCompositionClose() = assistanceConsumer.onCompositionClose()

    @JavascriptInterface
    override fun onCompositionComplete(uid: String, messageId: String) =
        assistanceConsumer.onCompositionComplete(uid, messageId)


    @JavascriptInterface
    override fun start(type: String) = assistanceConsumer.start(type)


    @JavascriptInterface
    override fun stop() = assistanceConsumer.stop()

    @JavascriptInterface
    override fun sync(type: String, data: String) = assistanceConsumer.sync(type, data)
}

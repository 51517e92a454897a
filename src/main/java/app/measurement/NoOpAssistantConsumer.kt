/*
 * Implements every AssistantConsumer call with an empty body, so code can drive the assistant's
 * lifecycle, from init through showMessage to destroy, with no effect; being open, a subclass may
 * override just the calls it needs.
 */
package app.measurement

import app.main2.MainActivity
import app.message.AssistantConsumer
import app.misc.AssistantErrorHandler
import app.message.MessageInfo
import speech.WebInterface

/**
 * The assistant where there is none (builds without Google services): every call does nothing.
 */
open class NoOpAssistantConsumer(val kind: Int) : AssistantConsumer {
    /**
     * None of the arguments are kept, so later calls have no state to act on.
     */
    override fun init(activity: MainActivity, enabled: Boolean, consentGiven: Boolean, target: WebInterface, errorHandler: AssistantErrorHandler) {}
    override fun setLoading(isLoading: Boolean) {}
    override fun setEnabled(isEnabled: Boolean) {}
    override fun onStart() {}
    override fun destroy() {}
    override fun refresh() {}
    /**
     * The message is dropped: nothing is shown or spoken.
     */
    override fun showMessage(mainActivity: MainActivity, isReply: Boolean, delayed: Boolean, webInterface: WebInterface, messageInfo: MessageInfo) {}
    override fun setVisible(visible: Boolean) {}
    override fun clear() {}
    override fun onPause() {}
    override fun start(type: String) {}
    override fun stop() {}
    override fun sync(type: String, data: String) {}
    override fun onCompositionClose() {}
    override fun onCompositionComplete(uid: String, messageId: String) {}
    override fun cancel() {}
}

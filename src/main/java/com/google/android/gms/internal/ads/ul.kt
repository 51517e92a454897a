package com.google.android.gms.internal.ads

import app.main2.MainActivity
import app.message.AssistantConsumer
import app.misc.AssistantErrorHandler
import data.MessageInfo
import speech.WebInterface

/**
 * The voice assistant's consumer on Google-services builds; t is its listener. The assistant's
 * speech side is not joined into the build yet, so it stays idle.
 */
class ul : AssistantConsumer {
    @JvmField
    var t: Any? = null

    override fun init(activity: MainActivity, enabled: Boolean, consentGiven: Boolean, target: WebInterface, errorHandler: AssistantErrorHandler) {}
    override fun setLoading(isLoading: Boolean) {}
    override fun setEnabled(isEnabled: Boolean) {}
    override fun onStart() {}
    override fun destroy() {}
    override fun refresh() {}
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

    /** The merged class's other role (a transport uploader) keeps these. */
    @JvmField var m: Any? = null
    @JvmField var o: Any? = null
    @JvmField var p: Any? = null
    @JvmField var r: Any? = null
    @JvmField var u: Any? = null

    fun l(info: transport.TransportInfo, attempt: Int) {}
}

package speech

/**
 * The voice assistant itself, as the bridge drives it: start and stop a session, sync page data
 * and composition events, cancel whatever is under way.
 */
interface AssistanceConsumer {
    fun start(type: String)
    fun stop()
    fun sync(type: String, data: String)
    fun onCompositionClose()
    fun onCompositionComplete(uid: String, messageId: String)
    fun cancel()
}

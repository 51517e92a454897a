package speech

/**
 * The assistant calls the web mail page makes through the "MobileAppConnector" bridge.
 */
interface AssistantCallbacks {
    fun onCompositionClose()
    fun onCompositionComplete(uid: String, messageId: String)
    fun start(type: String)
    fun stop()
    fun sync(type: String, data: String)
}

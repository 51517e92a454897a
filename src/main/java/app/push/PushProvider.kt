package app.push


/**
 * A push backend: started once by NextApplication, and the sink of analytics events.
 */
interface PushProvider {
    fun initialize()
    fun logEvent(name: String)
}

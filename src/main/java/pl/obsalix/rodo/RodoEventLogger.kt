package pl.obsalix.rodo

/**
 * Receives the consent board's analytics events.
 */
interface RodoEventLogger {
    fun logRodo(action: String, label: String)
}

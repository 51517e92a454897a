/*
 * Holds a refresh timestamp, an optional text form of it, and a URL.
 */
package app.prefs

data class RefreshCounterData(val timestamp: Long, val timestampString: String?, val url: String)

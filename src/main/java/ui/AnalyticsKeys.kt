package ui

import app.ui.AnalyticsNames

/**
 * Analytics names of the app's events.
 */
object AnalyticsKeys {
    /** Names worked out so far. */
    val values: Map<String, String> get() = AnalyticsNames.cache

    fun resolve(key: String): String = AnalyticsNames.get(key)!!
}

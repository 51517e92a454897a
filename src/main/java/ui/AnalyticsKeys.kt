package ui

import app.ui.NotificationCache

/**
 * Analytics names of the app's events.
 */
object AnalyticsKeys {
    /** Names worked out so far. */
    val values: Map<String, String> get() = NotificationCache.cache

    fun resolve(key: String): String = NotificationCache.get(key)!!
}

package app.analytics

import app.ui2.HeaderBuilder

/**
 * An analytics event: its custom variables and its path.
 */
class AnalyticsEvent(variables: Map<String, String?>, vararg path: String?) : HeaderBuilder(variables, *path)

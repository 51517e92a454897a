package tracking

import app.ui2.HeaderBuilder

/**
 * An analytics event: its custom variables (name=value) and its path.
 */
class AnalyticsEvent(variables: List<String>, path: Array<String>) :
    HeaderBuilder(variables.associate { it.substringBefore('=') to it.substringAfter('=', "") }, *path)

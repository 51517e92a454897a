package app.tracking

import app.ui2.HeaderBuilder

/**
 * An analytics event's variables and path.
 */
class EventParams(variables: Map<String, String?>, path: Array<String>) : HeaderBuilder(variables, *path)

/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package util

interface ListenerRegistry

class MetricsBuilder(val kind: Int) {
    var timeWindow: Any? = null
    var logSourceMetrics: MutableList<Any?>? = null
    var globalMetrics: Any? = null
    var appNamespace: String? = null
}

class StartupRescheduler(val store: Any?, val scheduler: Any?)

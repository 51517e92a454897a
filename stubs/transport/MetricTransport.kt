/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: Firebase Performance's transport manager under a renamed name. */
package transport

interface MetricTransport {
    fun log(builder: perfdata.MetricRecord.Builder, state: perfdata.AppState)
}

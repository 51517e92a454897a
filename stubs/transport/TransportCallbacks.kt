/* Stand-in names for datatransport's payload Transformer and schedule callback (library branch of ComponentAdapter). */
package transport

interface PayloadTransformer {
    fun apply(value: Any?): Any
}

interface ScheduleCallback {
    fun onFailure(error: Exception)
}

/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: Firebase Performance's metric protos under renamed names. */
package perfdata

class AppState
class GaugeData
class NetworkData
class TraceData

class MetricRecord {
    var traceData: TraceData? = null
    var networkData: NetworkData? = null
    var gaugeData: GaugeData? = null

    class Builder {
        val instance = MetricRecord()

        fun prepare() {}
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
        @JvmStatic fun setTraceData(record: MetricRecord, value: TraceData) { record.traceData = value }
        @JvmStatic fun setNetworkData(record: MetricRecord, value: NetworkData) { record.networkData = value }
        @JvmStatic fun setGaugeData(record: MetricRecord, value: GaugeData) { record.gaugeData = value }
    }
}

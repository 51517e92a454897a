package app.location

import com.huawei.hms.location.LocationRequest as HmsLocationRequest
import com.huawei.hms.location.LocationSettingsRequest as HmsLocationSettingsRequest

/**
 * The settings-request builder being filled: a GMS LocationSettingsRequest.Builder or an HMS one.
 */
class LocationRequestHolder(var request: Any) {
    companion object {
        @JvmStatic
        fun createHmsBuilder(): Any = HmsLocationSettingsRequest.Builder()

        /** Adds one HMS location request per config; returns the holder. */
        @JvmStatic
        fun addHmsRequests(holder: LocationRequestHolder, requests: List<LocationRequestConfig>): Any {
            val builder = holder.request as HmsLocationSettingsRequest.Builder
            builder.addAllLocationRequests(requests.map { HmsLocationRequest.create().setInterval(it.interval) })
            return holder
        }

        @JvmStatic
        fun buildHms(holder: LocationRequestHolder): LocationSettingsHolder =
            LocationSettingsHolder((holder.request as HmsLocationSettingsRequest.Builder).build())
    }
}

package app.location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest

/**
 * Adds one GMS location request per config to the holder's builder (kind 0); returns the holder.
 */
class AddLocationRequests(
    val kind: Int,
    val holder: LocationRequestHolder,
    val requests: List<LocationRequestConfig>
) : () -> Any {
    override fun invoke(): Any {
        val builder = holder.request as LocationSettingsRequest.Builder
        for (config in requests) {
            builder.addLocationRequest(LocationRequest.create().setInterval(config.interval))
        }
        return holder
    }
}

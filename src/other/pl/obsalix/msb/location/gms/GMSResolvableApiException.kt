/*
 * Wraps a Play services ResolvableApiException in the app's own exception type.
 */
package pl.obsalix.msb.location.gms

import android.app.PendingIntent
import pl.obsalix.msb.location.ResolvableApiException

class GMSResolvableApiException(
    val gmsException: com.google.android.gms.common.api.ResolvableApiException
): ResolvableApiException(gmsException) {
    /**
     * Delegates to the wrapped exception's resolution intent.
     */
    override fun getResolution(): PendingIntent = gmsException.resolution
}

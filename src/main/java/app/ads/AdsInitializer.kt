/*
 * Backs the platform hooks with Google Mobile Ads: initialize starts the ads SDK with the
 * application, and getAdvertisingId reads the device's advertising ID from Play services.
 */
package app.ads

import android.content.Context
import app.platform.PlatformBackend
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import pl.obsalix.poczta.NextApplication

object AdsInitializer : PlatformBackend {

    // Thanks to getAdvertisingIdInfo, this gets the Advertising ID from google play services.
    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * The lookup blocks, so call it off the main thread; the declared exceptions reach the caller
     * unchanged.
     */
    override fun getAdvertisingId(ctx: Context): String? =
        AdvertisingIdClient.getAdvertisingIdInfo(ctx).id

    override fun initialize(application: NextApplication) {
        MobileAds.initialize(application)
    }
}

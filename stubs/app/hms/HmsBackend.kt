/* Stand-in for the Huawei (HMS) platform backend, which can't be had here: no advertising id. */
package app.hms

import android.content.Context
import app.platform.PlatformBackend
import pl.obsalix.poczta.NextApplication

object HmsBackend : PlatformBackend {
    override fun getAdvertisingId(ctx: Context): String? = null
    override fun initialize(application: NextApplication) {}
}

/*
 * Declares two platform hooks: reading an advertising id, which may be null, and initializing the
 * application.
 */
package app.platform

import android.content.Context
import pl.obsalix.poczta.NextApplication

interface PlatformBackend {
    fun getAdvertisingId(ctx: Context): String?
    fun initialize(application: NextApplication)
}

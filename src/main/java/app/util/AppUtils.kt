package app.util

import android.content.Intent
import com.google.android.gms.internal.ads.o2_2
import io.reactivex.exceptions.Exceptions

/**
 * Small helpers of the web mail code.
 */
object AppUtils {
    /** The app is a debuggable build (RodoActivity logs more then). */
    @JvmField
    val isDebug: Boolean = runCatching {
        pl.obsalix.poczta.NextApplication.getAppContext().applicationInfo.flags and
            android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
    }.getOrDefault(false)

    /** The mail to compose that a mailto:/share intent carries (empty when it carries none). */
    @JvmStatic
    fun parseMailIntent(intent: Intent?): o2_2 = o2_2.fromIntent(intent)

    /** A line to the debug log (the IWA socket client's). */
    @JvmStatic
    fun debugLog(message: String) = logging.Logger2.debug("%s", message)

    /** Rethrows a fatal error (VirtualMachineError, ThreadDeath, LinkageError) at once. */
    @JvmStatic
    fun throwIfFatal(throwable: Throwable) = Exceptions.throwIfFatal(throwable)
}

package app.util

import android.content.Intent
import com.google.android.gms.internal.ads.o2_2
import io.reactivex.exceptions.Exceptions

/**
 * Small helpers of the web mail code.
 */
object AppUtils {
    /** The mail to compose that a mailto:/share intent carries (empty when it carries none). */
    @JvmStatic
    fun parseMailIntent(intent: Intent?): o2_2 = o2_2.fromIntent(intent)

    /** Rethrows a fatal error (VirtualMachineError, ThreadDeath, LinkageError) at once. */
    @JvmStatic
    fun throwIfFatal(throwable: Throwable) = Exceptions.throwIfFatal(throwable)
}

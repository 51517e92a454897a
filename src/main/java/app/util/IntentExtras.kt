package app.util

import android.content.Intent
import android.net.Uri

/**
 * Typed reads of intent extras (API 33+ forms).
 */
object IntentExtras {
    /** The EXTRA_STREAM list of a SEND_MULTIPLE intent, or null. */
    @JvmStatic
    fun getStreamList(intent: Intent): ArrayList<Uri>? =
        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
}

/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package inputcontent

import android.content.ClipDescription
import android.net.Uri

interface ContentInfoImpl {
    val description: ClipDescription
    fun requestPermission()
    fun unwrap(): Any?
    fun contentUri(): Uri
    fun linkUri(): Uri?
}

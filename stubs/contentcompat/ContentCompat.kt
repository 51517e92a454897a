/* Stand-in names for library internals that a merged callback class refers to in branches the app does not use. */
package contentcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.View

interface PayloadBuilder {
    fun setLinkUri(uri: Uri?)
    fun setExtras(extras: Bundle?)
    fun build(): Any?
}

class PlatformPayloadBuilder(val clip: ClipData, val source: Int) : PayloadBuilder {
    override fun setLinkUri(uri: Uri?) {}
    override fun setExtras(extras: Bundle?) {}
    override fun build(): Any? = clip
}

class CompatPayloadBuilder : PayloadBuilder {
    var clip: ClipData? = null
    var source = 0
    override fun setLinkUri(uri: Uri?) {}
    override fun setExtras(extras: Bundle?) {}
    override fun build(): Any? = clip
}

object ViewContent {
    @JvmStatic
    fun performReceiveContent(view: View, payload: Any?): Any? = payload
}

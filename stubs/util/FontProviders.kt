/* Stand-in for EmojiCompat's DefaultEmojiCompatConfig under a renamed name: emoji2 and a font provider are not in this build, so find() finds none (null), as the library does on a device without one. */
package util

import android.content.Context

class FontProvider(@JvmField val b: Any?)

object FontProviders {
    @JvmStatic
    fun find(context: Context): FontProvider? = null
}

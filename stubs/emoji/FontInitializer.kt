/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: EmojiCompat's initializer. */
package emoji

import android.content.Context

class FontInitializer(val context: Context)

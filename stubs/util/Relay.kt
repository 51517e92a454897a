/* Stand-in names for library internals that a merged callback class (crashlytics g_2) refers to in branches the app does not use: EmojiCompat's loader callback (fail) and WorkManager's generational id of a work spec (idOf). */
package util

import androidx.work.impl.model.WorkSpec

abstract class Relay {
    abstract fun fail(throwable: Throwable)

    companion object {
        @JvmStatic
        fun idOf(spec: WorkSpec): work.WorkId = work.WorkId(spec.id)
    }
}

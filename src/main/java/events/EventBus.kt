// TEMP-PLACEHOLDER
package events

import android.content.Context
import app.main2.MainActivity

/** Placeholder of the events.EventBus helper (web's EventBus.post is its other member): findActivity as the views group calls it. */
object EventBus {
    @JvmStatic
    fun findActivity(context: Context): MainActivity = TODO("TEMP-PLACEHOLDER")
}

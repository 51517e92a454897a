package util

import android.content.Context
import app.main2.MainActivity
import ui.EventBus

/**
 * The app's main screen seen from a view.
 */
object Application {

    /** The MainActivity the context belongs to. */
    @JvmStatic
    fun getInstance(context: Context): MainActivity = EventBus.getMainActivity(context)
}

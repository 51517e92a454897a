/*
 * Launches the app to its login screen and prints the server URLs, the screen state and a tree of
 * the visible views that have an id or text.
 */
package pl.obsalix.poczta

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main2.ScreenState
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program as its host would (README: "Start the program") and prints what it shows:
 * the screen state and the texts of the visible views.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @Test
    fun start() {
        println("API stand-in: ${Program.server.baseUrl()}")
        println("IWA traffic stand-in: ${Program.traffic.url()}")
        val activity = Program.awaitState(Program.launch().get(), ScreenState.LOGIN)
        println("Screen state: ${activity.appState}")
        printVisible(activity.window.decorView, "")
        Program.endProcess()
    }

    private fun printVisible(view: View, indent: String) {
        // A view that is not visible is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        // runCatching turns a failed resource lookup into null.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        // An empty text falls back to the hint.
        val text = (view as? TextView)?.let { it.text?.toString()?.ifEmpty { it.hint?.toString() } }
        if (id != null || !text.isNullOrEmpty()) {
            println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { ": $it" } ?: ""}")
        }
        if (view is ViewGroup) {
            // Children are indented only below a view with an id.
            for (i in 0 until view.childCount) printVisible(view.getChildAt(i), if (id != null) "$indent  " else indent)
        }
    }
}

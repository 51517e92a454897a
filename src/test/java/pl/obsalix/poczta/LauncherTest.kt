package pl.obsalix.poczta

import android.view.View
import app.main2.ScreenState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = Program.start()
    }

    @After
    fun end() = Program.endProcess()

    @Test
    fun freshStartReachesTheLoginForm() {
        val activity = Program.launch().get()
        Program.awaitState(activity, ScreenState.LOGIN)
        assertEquals(View.VISIBLE, activity.binding.loginView.visibility)
    }
}

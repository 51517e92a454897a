/* Stand-in for a minified WindowInsetsControllerCompat implementation (v0.q1, API below 26). */
package v0;

import android.view.Window;

public final class q1 extends com.google.android.play.core.appupdate.b_2 {
    public q1(Window window, t1.a_2 keyboardController) {
        super(window);
    }
}

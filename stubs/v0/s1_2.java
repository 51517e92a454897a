/* Stand-in for a minified WindowInsetsControllerCompat implementation (v0.s1_2, API 30 and up). */
package v0;

import android.view.Window;

public final class s1_2 extends com.google.android.play.core.appupdate.b_2 {
    public s1_2(Window window, t1.a_2 keyboardController) {
        super(window);
    }
}

/* Stand-in for the minified SoftwareKeyboardControllerCompat (t1.a_2) over a view. */
package t1;

import android.view.View;

public final class a_2 {
    public final View a;

    public a_2(View view) {
        this.a = view;
    }
}

/* Stand-in for the minified Snackbar (i8.j): g(view, text, duration) makes one, h(text,
   listener) sets the action, i() shows it; hands on to the real Material Snackbar. */
package i8;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class j {
    private final Snackbar snackbar;

    private j(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static j g(View view, CharSequence text, int duration) {
        return new j(Snackbar.make(view, text, duration));
    }

    public void h(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
    }

    public void i() {
        snackbar.show();
    }
}

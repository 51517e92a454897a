/* Stand-in for androidx ViewBindings under a renamed name (findChildViewById). */
package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

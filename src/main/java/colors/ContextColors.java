package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * A colour resource of the current theme.
 */
public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}

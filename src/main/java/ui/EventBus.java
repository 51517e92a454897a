package ui;

import android.content.Context;
import android.content.ContextWrapper;

import app.main2.MainActivity;

/**
 * Finds the app's MainActivity behind a view's context.
 */
public final class EventBus {

    private EventBus() {
    }

    /**
     * The MainActivity the context belongs to, unwrapping context wrappers; throws when the
     * context is not inside one.
     */
    public static MainActivity getMainActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof MainActivity) {
                return (MainActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new IllegalStateException("Context is not inside MainActivity: " + context);
    }
}

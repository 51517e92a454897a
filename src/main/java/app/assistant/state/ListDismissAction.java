/*
 * Stateless dismiss action, used through INSTANCE; it extends ThemeUtils directly rather than
 * ListAction.
 */
package app.assistant.state;

import theme.ThemeUtils;

public final class ListDismissAction extends ThemeUtils {
    public static final ListDismissAction INSTANCE = new ListDismissAction();
}

/*
 * Stateless refresh action with two separately created constants, INSTANCE and ALTERNATE_INSTANCE;
 * it extends ThemeUtils directly.
 */
package app.assistant.state;

import theme.ThemeUtils;

public final class ListRefreshAction extends ThemeUtils {
    public static final ListRefreshAction INSTANCE = new ListRefreshAction();
    public static final ListRefreshAction ALTERNATE_INSTANCE = new ListRefreshAction();
}

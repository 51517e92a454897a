/*
 * Declares an empty abstract list action type on top of theme.ThemeUtils.
 */
package app.assistant.state;

public abstract class ListAction extends theme.ThemeUtils {
}

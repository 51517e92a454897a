/*
 * Stateless action for an empty list, used through its INSTANCE constant.
 */
package app.assistant.state;

public final class ListEmptyAction extends ListAction {
    public static final ListEmptyAction INSTANCE = new ListEmptyAction();
}

/*
 * Stateless close action for a list, used through its INSTANCE constant.
 */
package app.assistant.state;

public final class ListCloseAction extends ListAction {
    public static final ListCloseAction INSTANCE = new ListCloseAction();
}

/*
 * Stateless open action for a list, used through its INSTANCE constant.
 */
package app.assistant.state;

public final class ListOpenAction extends ListAction {
    public static final ListOpenAction INSTANCE = new ListOpenAction();
}

/*
 * Stateless load-more action for a list, used through its INSTANCE constant.
 */
package app.assistant.state;

public final class ListLoadMoreAction extends ListAction {
    public static final ListLoadMoreAction INSTANCE = new ListLoadMoreAction();
}

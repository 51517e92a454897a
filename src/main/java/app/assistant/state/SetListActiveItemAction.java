/*
 * Carries the id of the list item to make active, with value equality based only on that id.
 */
package app.assistant.state;

import androidx.annotation.NonNull;

import theme.ThemeUtils;

import dispatch.AnalyticsDispatcher;

public final class SetListActiveItemAction extends ThemeUtils {
    public final int itemId;

    public SetListActiveItemAction(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another SetListActiveItemAction with the same itemId; hashCode returns the
        // id itself, so equal actions always share a hash.
        return obj instanceof SetListActiveItemAction && this.itemId == ((SetListActiveItemAction) obj).itemId;
    }

    @Override
    public final int hashCode() {
        return this.itemId;
    }

    @Override
    @NonNull
    public final String toString() {
        return AnalyticsDispatcher.wrapNumber(this.itemId, "SetListActiveItemId(itemId=", ")");
    }
}

package store

import app.assistant.state.State
import mail.compose.ListItemData

/** The assistant's active-item helpers over the synced list. */
object EventBus {
    fun activeItem(state: State): ListItemData? = state.listData.items.getOrNull(state.listActiveItemIndex)

    /** The index after index, or null at the end of the list. */
    fun nextItemIndex(state: State, index: Int): Int? = (index + 1).takeIf { it < state.listData.items.size }
}

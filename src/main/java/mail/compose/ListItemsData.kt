/*
 * Pairs a Params block with an item list; both default when absent.
 */
package mail.compose

import kotlinx.serialization.Serializable

@Serializable
data class ListItemsData(
    val params: Params = Params(),
    val items: List<ListItemData> = emptyList()
)

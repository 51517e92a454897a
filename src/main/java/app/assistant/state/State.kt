/*
 * Immutable snapshot of the assistant's mail data: visible and assistant list info, list items,
 * contacts, the current and new message, played hints, and the pending web mail action. Every
 * property is read-only, so any change needs a new instance, such as one made with the data-class
 * copy function.
 */
package app.assistant.state

import mail.compose.ContactsData
import mail.compose.ListInfoData
import mail.compose.ListItemsData
import mail.compose.MessageData
import mail.compose.NewMessageData
import mail.compose.SendingStatusData
import mail.compose.UnseenCounterData
import sentences.SentenceSet

/**
 * As a data class, equality compares all fourteen properties, so two states differ if any single
 * field differs.
 */
data class State(
    val visibleListInfo: ListInfoData,
    val listItemsUnseen: UnseenCounterData,
    val message: MessageData?,
    val contacts: ContactsData,
    val excludedSentences: SentenceSet,
    val assistantListInfo: ListInfoData?,
    val listData: ListItemsData,
    val listActiveItemIndex: Int,
    val newMessage: NewMessageData?,
    val playedHintsWhenTimeout: List<Any?>,
    val playedHintsWhenNotRecognized: List<Any?>,
    val asynchronousWebMailAction: ListAction?,
    val newMessageSendingStatus: SendingStatusData?,
    val matchedContacts: ContactsData?
) {
    companion object {
        /**
         * Starting values: -1 lies outside any list index, so no item is active, each nullable
         * field is null, and both hint lists are empty.
         */
        val EMPTY =
            State(
                visibleListInfo = ListInfoData(),
                listItemsUnseen = UnseenCounterData(),
                message = null,
                contacts = ContactsData(emptyList()),
                excludedSentences = SentenceSet(),
                assistantListInfo = null,
                listData = ListItemsData(),
                listActiveItemIndex = -1,
                newMessage = null,
                playedHintsWhenTimeout = emptyList(),
                playedHintsWhenNotRecognized = emptyList(),
                asynchronousWebMailAction = null,
                newMessageSendingStatus = null,
                matchedContacts = null
            )
    }
}

package speech

/** The kinds of data the page syncs to the assistant (sync's type). */
enum class MessageScreenType {
    LIST_INFO, LIST_ITEMS, LIST_ITEMS_UNSEEN, MESSAGE, NEW_MESSAGE, NEW_MESSAGE_SENT_STATUS, CONTACTS
}

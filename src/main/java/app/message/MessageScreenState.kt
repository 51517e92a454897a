package app.message

import speech.ViewType

/**
 * Where the last prompt left the assistant. viewType picks the spoken commands expected next; null
 * means the next answer is free text (the new-mail steps).
 */
enum class MessageScreenState(val viewType: ViewType?) {
    LIST_START(ViewType.LIST),
    LIST_ONE_MESSAGE_CHECK(ViewType.LIST),
    LIST_MANY_MESSAGES_CHECK(ViewType.LIST),
    MESSAGE_TEXT_LEAD(ViewType.MESSAGE),
    MESSAGE_COMMON_OPERATION(ViewType.MESSAGE),
    MESSAGE_MAILING(ViewType.MAILING),
    NEW_MESSAGE_INTERACTION_RECIPIENT(null),
    NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH(null),
    NEW_MESSAGE_INTERACTION_RECIPIENT_MANY_MATCHES(null),
    NEW_MESSAGE_INTERACTION_TITLE(null),
    NEW_MESSAGE_INTERACTION_CONTENT(null),
    NEW_MESSAGE_SEND(ViewType.NEW_MESSAGE);

    /** The prompt repeated when an answer here is not understood. */
    fun notRecognizedPrompt(): ExitResult = when (this) {
        NEW_MESSAGE_INTERACTION_RECIPIENT, NEW_MESSAGE_INTERACTION_RECIPIENT_NO_MATCH,
        NEW_MESSAGE_INTERACTION_RECIPIENT_MANY_MATCHES -> NewMessageRecipientInfo.INSTANCE
        NEW_MESSAGE_INTERACTION_TITLE -> NewMessageTitleInfo.INSTANCE
        NEW_MESSAGE_INTERACTION_CONTENT -> NewMessageContentInfo.INSTANCE
        NEW_MESSAGE_SEND -> NewMessageSendState.INSTANCE
        else -> ExitNotRecognizedMessage.INSTANCE
    }
}

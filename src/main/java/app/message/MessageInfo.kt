/*
 * Builds the text shown for a message-list or sending step, with one constructor for each case.
 * Each constructor fixes MY_CODE from 0 to 4 and a MessageScreenState, then formats text from the
 * matching string resource. getCode turns MY_CODE back into that resource. The list constructors
 * read sender, date and a MessageUtils summary from a ListItemData and use "nobody" when the
 * sender name is null. The two send constructors differ only by the summary argument.
 */
package app.message

import mail.compose.ListItemData
import app.main2.MainActivity
import speech.MessageStrings
import speech.PluralRes
import app.text.TextUtils2
import app.text.TextUtils2.getPluralString
import notification.MessageUtils

class MessageInfo : MessageStateBase {
    val MY_CODE: Int;
    val MY_TYPE: MessageScreenState;
    override fun getCode(): Int {
            // Codes 0 to 4 map to their constructors' resources, and any other value falls back to
            // the next-message resource.
            return when (MY_CODE) {
                0 -> MessageStrings.list_many_messages_info;
                1 -> MessageStrings.list_next_many_messages_info;
                2 -> MessageStrings.list_single_message_info;
                3 -> MessageStrings.message_ready_to_forward_info;
                4 -> MessageStrings.message_ready_to_send_info;
                else -> MessageStrings.list_next_many_messages_info;
            };
        };

    override fun getKind(): MessageScreenState {
            return MY_TYPE;
        };

    constructor(
        context: MainActivity,
        recipient: String,
        count: Int,
        firstMessage: ListItemData,
        hasMore: Boolean,
    ) {
        MY_CODE = 0;
        MY_TYPE = MessageScreenState.LIST_MANY_MESSAGES_CHECK;
        // The "more than" prefix is added only when hasMore is true. Otherwise an empty string
        // fills that slot.
        val prefix = if (hasMore) {
            context.getResources().getString(MessageStrings.list_many_messages_more_than);
        } else {
            "";
        };
        // count is used twice, once to pick the plural form and once as the format argument, so 3
        // fills the chosen form with "3".
        val messageCount = java.lang.String.format(
            context.getResources().getPluralString(PluralRes.new_messages, count),
            count
        );
        val sender = firstMessage.fromName ?: "nobody";
        this.text =
            context.getString(
                MessageStrings.list_many_messages_info,
                prefix,
                messageCount,
                recipient,
                sender,
                firstMessage.formatDate,
                MessageUtils.formatInfo(firstMessage, context)
            );
    };

    constructor(context: MainActivity, message: ListItemData) {
        MY_CODE = 1;
        MY_TYPE = MessageScreenState.LIST_MANY_MESSAGES_CHECK;
        val author = message.fromName ?: "nobody";
        this.text =
            context.getString(
                MessageStrings.list_next_many_messages_info,
                author,
                message.formatDate,
                MessageUtils.formatInfo(message, context)
            );
    };

    constructor(context: MainActivity, inboxLabel: String, message: ListItemData) {
        MY_CODE = 2;
        MY_TYPE = MessageScreenState.LIST_ONE_MESSAGE_CHECK;
        val author = message.fromName ?: "nobody";
        this.text =
            context.getString(
                MessageStrings.list_single_message_info,
                inboxLabel,
                author,
                message.formatDate,
                MessageUtils.formatInfo(message, context)
            );
    };

    constructor(context: MainActivity, recipient: String) {
        MY_CODE = 3;
        MY_TYPE = MessageScreenState.NEW_MESSAGE_SEND;
        this.text =
            context.getString(MessageStrings.message_ready_to_forward_info, recipient);
    };

    /**
     * Unlike the forward constructor, this one takes a summary and uses code 4. Both use the
     * NEW_MESSAGE_SEND state.
     */
    constructor(context: MainActivity, recipient: String, summary: String) {
        MY_CODE = 4;
        MY_TYPE = MessageScreenState.NEW_MESSAGE_SEND;
        this.text =
            context.getString(MessageStrings.message_ready_to_send_info, recipient, summary);
    };
}

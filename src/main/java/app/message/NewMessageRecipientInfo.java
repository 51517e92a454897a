/*
 * Singleton prompt with kind NEW_MESSAGE_INTERACTION_RECIPIENT and code
 * new_message_recipient_info. RecipientEmailErrorInfo reports the same kind, so only the code or
 * the type separates the two; the text is shared.
 */
package app.message;

import speech.MessageStrings;

public final class NewMessageRecipientInfo extends InteractionInfoBase {
    public static final NewMessageRecipientInfo INSTANCE = new NewMessageRecipientInfo();
    public static final int RECIPIENT_INFO_CODE = MessageStrings.new_message_recipient_info;
    public static final MessageScreenState RECIPIENT_KIND = MessageScreenState.NEW_MESSAGE_INTERACTION_RECIPIENT;

    @Override public int getCode() {
        return RECIPIENT_INFO_CODE;
    }

    @Override public MessageScreenState getKind() {
        return RECIPIENT_KIND;
    }
}

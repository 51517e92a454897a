/*
 * Singleton for the NEW_MESSAGE_SEND state that overrides the base -1 code with hint_message_new.
 * Its text field is public, shared through INSTANCE, and null until assigned.
 */
package app.message;

import speech.MessageStrings;

public final class NewMessageSendState extends MessageStateBase {
    public static final NewMessageSendState INSTANCE = new NewMessageSendState();
    public static final MessageScreenState SEND_KIND = MessageScreenState.NEW_MESSAGE_SEND;
    public static final int HINT_CODE = MessageStrings.hint_message_new;

    @Override public int getCode() {
        return HINT_CODE;
    }

    @Override public MessageScreenState getKind() {
        return SEND_KIND;
    }
}

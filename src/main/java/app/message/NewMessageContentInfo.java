/*
 * Singleton prompt for the content step: its kind is NEW_MESSAGE_INTERACTION_CONTENT and its code
 * is new_message_content_info. The text field is public and shared by everyone holding INSTANCE,
 * so a write is seen everywhere.
 */
package app.message;

import speech.MessageStrings;

public final class NewMessageContentInfo extends InteractionInfoBase {
    public static final NewMessageContentInfo INSTANCE = new NewMessageContentInfo();
    public static final int CONTENT_INFO_CODE = MessageStrings.new_message_content_info;
    public static final MessageScreenState CONTENT_KIND = MessageScreenState.NEW_MESSAGE_INTERACTION_CONTENT;

    @Override public int getCode() {
        return CONTENT_INFO_CODE;
    }

    @Override public MessageScreenState getKind() {
        return CONTENT_KIND;
    }
}

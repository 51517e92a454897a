/*
 * Singleton prompt for the title step: its kind is NEW_MESSAGE_INTERACTION_TITLE and its code is
 * new_message_title_info. Text written to INSTANCE is visible to every other user of it.
 */
package app.message;

import speech.MessageStrings;

public final class NewMessageTitleInfo extends InteractionInfoBase {
    public static final NewMessageTitleInfo INSTANCE = new NewMessageTitleInfo();
    public static final int TITLE_INFO_CODE = MessageStrings.new_message_title_info;
    public static final MessageScreenState TITLE_KIND = MessageScreenState.NEW_MESSAGE_INTERACTION_TITLE;

    @Override public int getCode() {
        return TITLE_INFO_CODE;
    }

    @Override public MessageScreenState getKind() {
        return TITLE_KIND;
    }
}

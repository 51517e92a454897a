/*
 * Singleton for the LIST_START state that replaces the base -1 code with the welcome_info
 * constant. Its text lives in a public field shared by every holder of INSTANCE.
 */
package app.message;

import speech.MessageStrings;

public final class ListStartState extends MessageStateBase {
    public static final ListStartState INSTANCE = new ListStartState();
    public static final MessageScreenState LIST_START = MessageScreenState.LIST_START;
    public static final int WELCOME_INFO_CODE = MessageStrings.welcome_info;

    @Override public int getCode() {
        return WELCOME_INFO_CODE;
    }

    @Override public MessageScreenState getKind() {
        return LIST_START;
    }
}

/*
 * Singleton exit result coded exit_no_more_new_messages; its text field is public, initially null
 * and shared.
 */
package app.message;

import speech.MessageStrings;

public final class ExitNoMoreNewMessages extends ExitResultBase {
    public static final ExitNoMoreNewMessages INSTANCE = new ExitNoMoreNewMessages();
    public static final int EXIT_CODE = MessageStrings.exit_no_more_new_messages;

    @Override public int getCode() {
        return EXIT_CODE;
    }
}

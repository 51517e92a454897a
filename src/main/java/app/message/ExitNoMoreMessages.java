/*
 * Singleton exit result coded exit_no_more_messages; every holder of INSTANCE reads and writes the
 * same text field.
 */
package app.message;

import speech.MessageStrings;

public final class ExitNoMoreMessages extends ExitResultBase {
    public static final ExitNoMoreMessages INSTANCE = new ExitNoMoreMessages();
    public static final int EXIT_CODE = MessageStrings.exit_no_more_messages;

    @Override public int getCode() {
        return EXIT_CODE;
    }
}

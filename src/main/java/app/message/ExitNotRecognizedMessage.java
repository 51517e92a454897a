/*
 * Singleton exit result coded exit_not_recognized_message; a text assigned through INSTANCE is
 * seen by all its users.
 */
package app.message;

import speech.MessageStrings;

public final class ExitNotRecognizedMessage extends ExitResultBase {
    public static final ExitNotRecognizedMessage INSTANCE = new ExitNotRecognizedMessage();
    public static final int EXIT_CODE = MessageStrings.exit_not_recognized_message;

    @Override public int getCode() {
        return EXIT_CODE;
    }
}

/*
 * Singleton exit result whose code is the exit_matching_recipient constant; its text starts null
 * and is shared.
 */
package app.message;

import speech.MessageStrings;

public final class ExitMatchingRecipient extends ExitResultBase {
    public static final ExitMatchingRecipient INSTANCE = new ExitMatchingRecipient();
    public static final int EXIT_CODE = MessageStrings.exit_matching_recipient;

    @Override public int getCode() {
        return EXIT_CODE;
    }
}

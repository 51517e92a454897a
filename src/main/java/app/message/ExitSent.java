/*
 * Singleton exit result coded exit_sent; its public text field is shared and starts null.
 */
package app.message;

import speech.MessageStrings;

public final class ExitSent extends ExitResultBase {
    public static final ExitSent INSTANCE = new ExitSent();
    public static final int EXIT_CODE = MessageStrings.exit_sent;

    @Override public int getCode() {
        return EXIT_CODE;
    }
}

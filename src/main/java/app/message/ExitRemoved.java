/*
 * Singleton exit result coded exit_removed; its shared text field stays null until assigned.
 */
package app.message;

import speech.MessageStrings;

public final class ExitRemoved extends ExitResultBase {
    public static final ExitRemoved INSTANCE = new ExitRemoved();
    public static final int EXIT_CODE = MessageStrings.exit_removed;

    @Override public int getCode() {
        return EXIT_CODE;
    }
}

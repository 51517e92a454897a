/*
 * Backs getText with a public field that is null until assigned; subclasses supply the code.
 */
package app.message;

public abstract class ExitResultBase implements ExitResult {
    public String text;

    @Override public final String getText() {
        return text;
    }
}

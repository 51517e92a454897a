/*
 * Adds to the text-backed result the screen state that each interaction prompt belongs to.
 */
package app.message;

public abstract class InteractionInfoBase implements ExitResult {
    public String text;

    @Override public final String getText() {
        return text;
    }

    public abstract MessageScreenState getKind();
}

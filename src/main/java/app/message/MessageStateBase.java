/*
 * Base for screen states: subclasses give the kind, and the code stays -1 unless a subclass
 * overrides it.
 */
package app.message;

public abstract class MessageStateBase implements ExitResult {
    public String text;

    @Override public final String getText() {
        return text;
    }

    public abstract MessageScreenState getKind();

    @Override public int getCode() {
        return -1;
    }
}

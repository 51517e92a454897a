/*
 * Wraps a code fixed at construction; unlike the singleton exit results, its text is always null.
 */
package app.message;

public final class ExitCodeHolder implements ExitResult {
    public final int code;

    public ExitCodeHolder(int code) {
        this.code = code;
    }

    @Override public int getCode() {
        return code;
    }

    @Override public String getText() {
        return null;
    }
}

/* Stand-in for a minified holder class with a kind and one mutable slot n (the login form keeps the configured domains in kind 9). */
package androidx.appcompat.app;

public final class x_2 {

    public final int kind;

    /** The held value; null until set. */
    public Object n;

    public x_2(int kind) {
        this.kind = kind;
    }
}

/* Stand-in for a minified AppCompat helper (androidx.appcompat.app.f0_2) that the download helper (ListenerAdapter kind 24) holds; nothing reads it. */
package androidx.appcompat.app;

public final class f0_2 {
    public f0_2() {
    }
}

/* Stand-in for a minified androidx.webkit WebViewStartUpConfig (androidx.appcompat.app.r0_2): m = run the UI-thread start-up tasks. */
package androidx.appcompat.app;

public final class r0_2 {
    public final boolean m;

    public r0_2(boolean m) {
        this.m = m;
    }
}

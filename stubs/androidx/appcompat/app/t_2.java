/* Stand-in for a minified AppCompat flag holder that start-up reads (vector-drawable compat). */
package androidx.appcompat.app;

public final class t_2 {
    public static boolean m = true;
}

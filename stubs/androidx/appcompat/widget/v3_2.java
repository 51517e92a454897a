/* Stand-in for a minified AppCompat flag holder that start-up reads (vector-drawable compat). */
package androidx.appcompat.widget;

public final class v3_2 {
    public static boolean a = true;
}

/* Stand-in for a minified string helper (android.support.v4.media.session.a_2): g(value, prefix)
   is prefix followed by the value; k(parts...) is the parts joined in order. */
package android.support.v4.media.session;

public final class a_2 {
    private a_2() {
    }

    public static String g(Object value, String prefix) {
        return prefix + value;
    }

    /** Marks in the bundle when the step named by key was reached. */
    public static void v(android.os.Bundle bundle, String key) {
        bundle.putLong(key, System.currentTimeMillis());
    }

    public static String k(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }
}

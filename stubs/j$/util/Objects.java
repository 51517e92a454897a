/* Stand-in for the desugaring runtime's j$.util.Objects: hands on to java.util.Objects. */
package j$.util;

public final class Objects {
    private Objects() {
    }

    public static <T> T requireNonNull(T obj) {
        return java.util.Objects.requireNonNull(obj);
    }

    public static <T> T requireNonNullElse(T obj, T defaultObj) {
        return java.util.Objects.requireNonNullElse(obj, defaultObj);
    }
}

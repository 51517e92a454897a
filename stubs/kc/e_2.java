/* Stand-in for the minified RxJava2 ObjectHelper (kc.e_2): b(object, message) requires a
   non-null object. */
package kc;

import io.reactivex.internal.functions.ObjectHelper;

public final class e_2 {
    private e_2() {
    }

    public static <T> T b(T object, String message) {
        return ObjectHelper.requireNonNull(object, message);
    }
}

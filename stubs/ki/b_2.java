/* Stand-in for the minified Timber facade (ki.b_2): a(throwable) logs an error; the tree a has
   a (debug), d (error with a throwable) and f (info); hands on to the real Timber. */
package ki;

import timber.log.Timber;

public final class b_2 {
    public static final Tree a = new Tree();

    public static void a(Throwable throwable) {
        Timber.e(throwable);
    }

    public static final class Tree {
        public void a(String message, Object... args) {
            Timber.d(message, args);
        }

        public void d(Throwable throwable, String message, Object... args) {
            Timber.e(throwable, message, args);
        }

        public void f(String message, Object... args) {
            Timber.i(message, args);
        }
    }
}

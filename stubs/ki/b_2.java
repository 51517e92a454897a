/* Stand-in for the minified Timber facade: ki.b_2.a.a(message, args) = Timber.d. */
package ki;

import timber.log.Timber;

public final class b_2 {

    public static final b_2 a = new b_2();

    private b_2() {
    }

    /** Timber.d. */
    public void a(String message, Object... args) {
        Timber.d(message, args);
    }
}

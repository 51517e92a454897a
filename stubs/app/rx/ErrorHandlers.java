/* Stand-in for RxJava's Functions.ON_ERROR_MISSING under its renamed form: an error nobody
   handles goes to RxJavaPlugins. */
package app.rx;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class ErrorHandlers {
    public static final Consumer<Throwable> DEFAULT = Functions.ON_ERROR_MISSING;

    private ErrorHandlers() {
    }
}

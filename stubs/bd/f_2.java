/* Stand-in for the minified RxJava2 Schedulers (bd.f_2): a computation, b io. */
package bd;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class f_2 {
    public static final Scheduler a = Schedulers.computation();
    public static final Scheduler b = Schedulers.io();

    private f_2() {
    }
}

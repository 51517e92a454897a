/* Stand-in for the minified RxJava2 ObserveOnSingleObserver (sc.e_2): passes the outcome to the
   downstream observer on the given scheduler (see app.rx.ObserveOnObserver). */
package sc;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;

public final class e_2 extends app.rx.ObserveOnObserver<Object> {
    public e_2(SingleObserver<Object> downstream, Scheduler scheduler) {
        super(downstream, scheduler);
    }
}

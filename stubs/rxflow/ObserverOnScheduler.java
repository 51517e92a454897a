/* Stand-in for RxJava's SingleObserveOn observer under another renamed form (see
   app.rx.ObserveOnObserver). */
package rxflow;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;

public final class ObserverOnScheduler<T> extends app.rx.ObserveOnObserver<T> {
    public ObserverOnScheduler(SingleObserver<? super T> downstream, Scheduler scheduler) {
        super(downstream, scheduler);
    }
}

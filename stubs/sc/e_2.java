/* Stand-in for the minified RxJava2 ObserveOnSingleObserver (sc.e_2): passes the outcome to the
   downstream observer on the given scheduler. */
package sc;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class e_2 implements SingleObserver<Object> {
    private final SingleObserver<Object> downstream;
    private final Scheduler scheduler;

    public e_2(SingleObserver<Object> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public void onSuccess(final Object value) {
        scheduler.scheduleDirect(() -> downstream.onSuccess(value));
    }

    @Override
    public void onError(final Throwable e) {
        scheduler.scheduleDirect(() -> downstream.onError(e));
    }
}

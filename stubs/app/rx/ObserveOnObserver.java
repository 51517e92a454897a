/* Stand-in for RxJava's SingleObserveOn observer under its renamed form: the result or error
   reaches the downstream observer on the given scheduler. */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ObserveOnObserver<T> implements SingleObserver<T> {
    private final SingleObserver<? super T> downstream;
    private final Scheduler scheduler;

    public ObserveOnObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        downstream.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
        scheduler.scheduleDirect(() -> downstream.onSuccess(value));
    }

    @Override
    public void onError(Throwable e) {
        scheduler.scheduleDirect(() -> downstream.onError(e));
    }
}

/* Stand-in for RxJava's SingleFromCallable under its renamed form: subscribeOn picks the
   scheduler, subscribeActual subscribes through the real Single.fromCallable. */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import java.util.concurrent.Callable;

public final class CallableSingle<T> {
    public final int kind;
    private final Callable<T> callable;
    private final Scheduler scheduler;

    public CallableSingle(int kind, Callable<T> callable) {
        this(kind, callable, null);
    }

    private CallableSingle(int kind, Callable<T> callable, Scheduler scheduler) {
        this.kind = kind;
        this.callable = callable;
        this.scheduler = scheduler;
    }

    public CallableSingle<T> subscribeOn(Scheduler scheduler) {
        return new CallableSingle<>(kind, callable, scheduler);
    }

    public void subscribeActual(SingleObserver<? super T> observer) {
        Single<T> single = Single.fromCallable(callable);
        if (scheduler != null) {
            single = single.subscribeOn(scheduler);
        }
        single.subscribe(observer);
    }
}

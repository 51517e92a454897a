/* Stand-in for RxJava's SingleMap + SingleSubscribeOn under a renamed form: the request mapped by
   mapper, subscribed on the scheduler of runOn, delivered to attach's observer. */
package rxflow;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;

public final class ValidatedFlow<T, R> {
    public final int kind;
    private final Single<R> single;

    public ValidatedFlow(Single<T> request, Function<? super T, ? extends R> mapper, int kind) {
        this.kind = kind;
        this.single = request.map(mapper);
    }

    private ValidatedFlow(Single<R> single, int kind) {
        this.kind = kind;
        this.single = single;
    }

    public ValidatedFlow<R, R> runOn(Scheduler scheduler) {
        return new ValidatedFlow<>(single.subscribeOn(scheduler), kind);
    }

    public void attach(SingleObserver<? super R> observer) {
        single.subscribe(observer);
    }
}

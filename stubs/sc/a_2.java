/* Stand-in for a minified RxJava2 Single operator (sc.a_2): the source observed on the given
   scheduler (the time argument of the original two-argument operator is not in the call). */
package sc;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 extends Single<Object> {
    private final SingleSource source;
    private final Scheduler scheduler;

    public a_2(SingleSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        Single.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}

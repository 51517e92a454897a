/* Stand-in for the minified RxJava2 Single (ec.z_2): a real io.reactivex.Single with the short
   members the app calls: b(value) is Single.just, e(scheduler) subscribeOn, c(observer)
   subscribe. */
package ec;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public abstract class z_2<T> extends Single<T> {

    public static <T> z_2<T> b(T value) {
        return of(Single.just(value));
    }

    /** Wraps any real single source as this type. */
    public static <T> z_2<T> of(final SingleSource<T> source) {
        return new z_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    public final z_2<T> e(Scheduler scheduler) {
        return of(subscribeOn(scheduler));
    }

    public final void c(SingleObserver<? super T> observer) {
        subscribe(observer);
    }
}

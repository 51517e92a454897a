/* Stand-in for RxJava's Observable under a renamed package: each operator hands on to the wrapped io.reactivex.Observable. */
package rxcore;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import rxdisposables.Disposable;

public final class Observable<T> {

    public final io.reactivex.Observable<T> delegate;

    public Observable(io.reactivex.Observable<T> delegate) {
        this.delegate = delegate;
    }

    public static Observable<Long> interval(long period, TimeUnit unit) {
        return new Observable<>(io.reactivex.Observable.interval(period, unit));
    }

    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        return new Observable<>(io.reactivex.Observable.interval(initialDelay, period, unit, scheduler.delegate));
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        return new Observable<>(delegate.observeOn(scheduler.delegate));
    }

    public Observable<T> subscribeOn(Scheduler scheduler) {
        return new Observable<>(delegate.subscribeOn(scheduler.delegate));
    }

    public Observable<T> doOnSubscribe(Consumer<? super io.reactivex.disposables.Disposable> onSubscribe) {
        return new Observable<>(delegate.doOnSubscribe(onSubscribe));
    }

    public Observable<T> takeWhile(Predicate<? super T> predicate) {
        return new Observable<>(delegate.takeWhile(predicate));
    }

    public <R> Observable<R> map(Function<? super T, ? extends R> mapper) {
        return new Observable<>(delegate.map(mapper));
    }

    public Observable<T> distinctUntilChanged() {
        return new Observable<>(delegate.distinctUntilChanged());
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return Disposable.of(delegate.subscribe(onNext));
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return Disposable.of(delegate.subscribe(onNext, onError, onComplete));
    }
}

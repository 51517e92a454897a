/* Stand-in for RxJava's ConsumerSingleObserver under another renamed form (see
   app.rx.ConsumerObserver). */
package observers;

import io.reactivex.functions.Consumer;

public class CallbackObserver<T> extends app.rx.ConsumerObserver<T> {
    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }
}

/* Stand-in for the minified RxJava2 ConsumerSingleObserver (mc.g_2). */
package mc;

import io.reactivex.functions.Consumer;
import observers.CallbackObserver;

public final class g_2 extends CallbackObserver {
    public g_2(Consumer<Object> onSuccess, Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }
}

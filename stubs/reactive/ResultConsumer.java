/* Stand-in for RxJava2's Consumer under another name (reactive.ResultConsumer). */
package reactive;

import io.reactivex.functions.Consumer;

public interface ResultConsumer extends Consumer<Object> {
    @Override
    void accept(Object value);
}

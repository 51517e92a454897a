/* Stand-in for a minified RxJava2 Single operator (sc.d_2): kind 0 is flatMap, the mapper
   turning the value into the next single source. */
package sc;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class d_2 extends Single<Object> {
    private final SingleSource source;
    private final Function mapper;
    public final int kind;

    public d_2(SingleSource source, Function mapper, int kind) {
        this.source = source;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Object> observer) {
        Single.wrap(source).flatMap(mapper).subscribe(observer);
    }
}

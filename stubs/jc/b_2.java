/* Stand-in for the minified RxJava2 DisposableHelper (jc.b_2): a(d) disposes a possibly null
   disposable. */
package jc;

import io.reactivex.disposables.Disposable;

public final class b_2 {
    private b_2() {
    }

    public static boolean a(Disposable disposable) {
        return disposables.DisposeUtil.dispose(disposable);
    }
}

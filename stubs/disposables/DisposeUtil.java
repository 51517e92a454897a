/* Stand-in for RxJava2's DisposableHelper under another name (disposables.DisposeUtil):
   dispose(d) disposes a possibly null disposable. */
package disposables;

import io.reactivex.disposables.Disposable;

public final class DisposeUtil {
    private DisposeUtil() {
    }

    public static boolean dispose(Disposable disposable) {
        if (disposable == null || disposable.isDisposed()) return false;
        disposable.dispose();
        return true;
    }
}

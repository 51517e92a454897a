/* Stand-in for RxJava's Disposable under a renamed package (io.reactivex.disposables.Disposable). */
package rxdisposables;

public interface Disposable extends io.reactivex.disposables.Disposable {

    /** Hands a real RxJava disposable on under this name. */
    static Disposable of(final io.reactivex.disposables.Disposable disposable) {
        return new Disposable() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}

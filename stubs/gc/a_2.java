/* Stand-in for the minified RxJava2 CompositeDisposable (gc.a_2): hands on to the real one. */
package gc;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class a_2 implements Disposable {
    public final int kind;
    private final CompositeDisposable composite = new CompositeDisposable();

    public a_2(int kind) {
        this.kind = kind;
    }

    public boolean add(Disposable disposable) {
        return composite.add(disposable);
    }

    @Override
    public void dispose() {
        composite.dispose();
    }

    @Override
    public boolean isDisposed() {
        return composite.isDisposed();
    }
}

/*
 * Concrete binding whose viewIdMap numbers seven view ids, 1 through 7. It tracks one long flag
 * under the instance lock: f0 sets it to 1 and then calls i0, e0 reports whether it is nonzero,
 * and b0 sets it back to 0.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import pl.obsalix.poczta.view.PocztaButton;
import pl.obsalix.poczta.view.PocztaTextView;

public final class ErrorDialogBindingImpl extends ErrorDialogBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // buttonBarrier and button_flow are numbered here but have no field in ErrorDialogBinding;
        // R.id.title also gets 1 in DialogTitleBindingImpl, but each class keeps its own separate
        // map.
        viewIdMap.put(pl.obsalix.poczta_next.R.id.title, 1);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.errorDescription, 2);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.errorAdditionalDescription, 3);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.buttonBarrier, 4);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.yes, 5);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.no, 6);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.button_flow, 7);
    }

    public long mDirtyFlags;

    public ErrorDialogBindingImpl(View view, PocztaTextView titleView, PocztaTextView errorDescription, PocztaButton yesButton,
            PocztaTextView errorAdditionalDescription, PocztaButton noButton) {
        super(view, titleView, errorDescription, yesButton, errorAdditionalDescription, noButton);
    }

    @Override
    public final void f0() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // i0 is called after the synchronized block ends, so the lock is not held while it runs.
        i0();
    }

    @Override
    public final boolean e0() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void b0() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}

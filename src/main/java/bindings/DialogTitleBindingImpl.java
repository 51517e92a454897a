/*
 * Concrete binding whose viewIdMap numbers the title id 1 and the close id 2. f0 sets its single
 * long flag to 1 before calling i0, e0 reads the flag, and b0 clears it, each under the instance
 * lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DialogTitleBindingImpl extends DialogTitleBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(pl.obsalix.poczta_next.R.id.title, 1);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.close, 2);
    }

    public long mDirtyFlags;

    public DialogTitleBindingImpl(View view, ImageView closeButton, TextView titleView) {
        super(view, closeButton, titleView);
    }

    @Override
    public final void f0() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        i0();
    }

    /**
     * A new instance starts at 0 and reports false; after f0 it reports true until b0 runs.
     */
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

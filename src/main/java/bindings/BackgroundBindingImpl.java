/*
 * Concrete binding for a layout whose only mapped view id is image_view_background, numbered 1 in
 * viewIdMap. It keeps one long flag under the instance lock: f0 sets it to 1 and then calls i0, e0
 * reports whether it is nonzero, and b0 resets it to 0.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import pl.obsalix.poczta_next.R;

public final class BackgroundBindingImpl extends BackgroundBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.image_view_background, 1);
    }

    public long mDirtyFlags;

    public BackgroundBindingImpl(View view, int localFieldCount) {
        super(view, localFieldCount);
    }

    @Override
    public final void f0() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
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

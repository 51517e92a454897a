/*
 * Concrete binding whose viewIdMap numbers the description view 1 and the back button 2. f0 sets
 * its long flag to 1 and calls i0, e0 tests the flag, and b0 clears it, each under the instance
 * lock.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class ForgetPasswordBindingImpl extends ForgetPasswordBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Description comes first here, the reverse of the constructor's argument order, so the
        // two orders cannot be swapped for each other.
        viewIdMap.put(pl.obsalix.poczta_next.R.id.forgetPasswordDescription, 1);
        viewIdMap.put(pl.obsalix.poczta_next.R.id.forgetBackButton, 2);
    }

    public long mDirtyFlags;

    public ForgetPasswordBindingImpl(View view, Button forgetBackButton, TextView forgetPasswordDescription) {
        super(view, forgetBackButton, forgetPasswordDescription);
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

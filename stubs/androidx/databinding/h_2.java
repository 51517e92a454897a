/* Stand-in for the minified ViewDataBinding base (androidx.databinding.h_2) on the real
   ViewDataBinding: f0 invalidateAll, e0 hasPendingBindings, b0 executeBindings, i0
   requestRebind, c0 executePendingBindings, j0 setRootTag, h0 mapBindings (the views of a layout
   found by their binding tags and ids), z the containing binding. */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

public abstract class h_2 extends ViewDataBinding {
    /** The binding that includes this one, if any. */
    public ViewDataBinding z;

    protected h_2(View root, int localFieldCount) {
        super((Object) null, root, localFieldCount);
    }

    public static Object[] h0(View root, int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return mapBindings(null, root, numBindings, includes, viewsWithIds);
    }

    public abstract void f0();

    public abstract boolean e0();

    protected abstract void b0();

    public final void i0() {
        requestRebind();
    }

    public final void c0() {
        executePendingBindings();
    }

    public final void j0(View root) {
        setRootTag(root);
    }

    @Override
    public final void invalidateAll() {
        f0();
    }

    @Override
    public final boolean hasPendingBindings() {
        return e0();
    }

    @Override
    protected final void executeBindings() {
        b0();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}

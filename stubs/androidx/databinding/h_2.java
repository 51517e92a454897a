/* Stand-in for the minified ViewDataBinding base of the app's generated bindings (f0 invalidateAll, e0 hasPendingBindings, b0 executeBindings, i0 requestRebind, j0 setRootTag), on the real ViewDataBinding. */
package androidx.databinding;

import android.view.View;

public abstract class h_2 extends ViewDataBinding {

    protected h_2(View root, int localFieldCount) {
        super((Object) null, root, localFieldCount);
    }

    /** invalidateAll: marks every binding dirty and asks for a rebind. */
    public abstract void f0();

    /** hasPendingBindings. */
    public abstract boolean e0();

    /** executeBindings. */
    protected abstract void b0();

    /** requestRebind. */
    public final void i0() {
        requestRebind();
    }

    /** setRootTag: ties the root view to this binding. */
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

    /** The app's layouts declare no variables. */
    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** The app's layouts observe no fields. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/* Stand-in for the minified DataBindingUtil: b(layoutId, inflater, parent) inflates the layout into
   the parent (attached); a(parent, start, layout) binds the views added to parent from child index
   start on (bindToAddedViews). Both hand on to the real DataBindingUtil. */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class c_2 {
    private c_2() {
    }

    public static ViewDataBinding b(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, true);
    }

    public static ViewDataBinding a(ViewGroup parent, int startChildren, int layoutId) {
        int endChildren = parent.getChildCount();
        int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return DataBindingUtil.bind(null, parent.getChildAt(endChildren - 1), layoutId);
        }
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return DataBindingUtil.bind(null, children, layoutId);
    }
}

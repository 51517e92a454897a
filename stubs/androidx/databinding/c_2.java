/* Stand-in for the minified DataBindingUtil.inflate form c_2.b(layoutId, inflater, parent): inflates the layout into the parent (attached) through the real DataBindingUtil. */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public final class c_2 {

    private c_2() {
    }

    public static ViewDataBinding b(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, true);
    }
}

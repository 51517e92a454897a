/* Stand-in for the minified view binding of view_accessibility_dialog (a root, b contrast off, c contrast on, d/e/f font A/AA/AAA). */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class y_2 implements ViewBinding {

    public final ConstraintLayout a;
    public final CheckedTextView b;
    public final CheckedTextView c;
    public final CheckedTextView d;
    public final CheckedTextView e;
    public final CheckedTextView f;

    public y_2(ConstraintLayout root, CheckedTextView contrastOff, CheckedTextView contrastOn,
            CheckedTextView fontA, CheckedTextView fontAA, CheckedTextView fontAAA) {
        this.a = root;
        this.b = contrastOff;
        this.c = contrastOn;
        this.d = fontA;
        this.e = fontAA;
        this.f = fontAAA;
    }

    @Override
    public View getRoot() {
        return a;
    }
}

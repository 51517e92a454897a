/* Stand-in for material's minified DropdownMenuEndIconDelegate: t() shows or hides the drop-down of the field. */
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

public final class k_2 {

    public final AutoCompleteTextView f;

    public k_2(AutoCompleteTextView field) {
        this.f = field;
    }

    public void t() {
        if (f.isPopupShowing()) {
            f.dismissDropDown();
        } else {
            f.showDropDown();
        }
    }
}

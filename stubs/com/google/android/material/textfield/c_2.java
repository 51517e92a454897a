/* Stand-in for material's minified ClearTextEndIconDelegate: i the edited field, p() refreshes the end icon of the layout. */
package com.google.android.material.textfield;

import android.widget.EditText;

public final class c_2 {

    public final TextInputLayout a;
    public EditText i;

    public c_2(TextInputLayout layout) {
        this.a = layout;
        this.i = layout.getEditText();
    }

    public void p() {
        a.refreshEndIconDrawableState();
    }
}

/* Stand-in for material's minified PasswordToggleEndIconDelegate: f the password field, p() refreshes the end icon of the layout. */
package com.google.android.material.textfield;

import android.widget.EditText;

public final class v_2 {

    public final TextInputLayout a;
    public EditText f;

    public v_2(TextInputLayout layout) {
        this.a = layout;
        this.f = layout.getEditText();
    }

    public void p() {
        a.refreshEndIconDrawableState();
    }
}

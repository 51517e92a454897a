/*
 * Abstract binding holding a back button and a description text view, each stored once in a final
 * field, with 0 passed as the superclass's second argument.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ForgetPasswordBinding extends androidx.databinding.h_2 {
    public final Button forgetBackButton;
    public final TextView forgetPasswordDescription;
    public ForgetPasswordBinding(View view, Button forgetBackButton, TextView forgetPasswordDescription) {
        super(view, 0);
        this.forgetBackButton = forgetBackButton;
        this.forgetPasswordDescription = forgetPasswordDescription;
    }


}

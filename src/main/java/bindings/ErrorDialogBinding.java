/*
 * Abstract binding holding a title, a main and an additional description text, and yes and no
 * buttons, each in a final field, with 0 passed to the superclass.
 */
package bindings;

import android.view.View;

import pl.obsalix.poczta.view.PocztaButton;
import pl.obsalix.poczta.view.PocztaTextView;

public abstract class ErrorDialogBinding extends androidx.databinding.h_2 {
    public final PocztaTextView titleView;
    public final PocztaButton yesButton;
    public final PocztaTextView errorAdditionalDescription;
    public final PocztaButton noButton;
    public final PocztaTextView errorDescription;
    /**
     * The signature puts errorDescription before yesButton, unlike the field list, so callers and
     * subclasses must follow this order rather than the declarations.
     */
    public ErrorDialogBinding(View view, PocztaTextView titleView, PocztaTextView errorDescription, PocztaButton yesButton, PocztaTextView errorAdditionalDescription, PocztaButton noButton) {
        super(view, 0);
        this.titleView = titleView;
        this.errorDescription = errorDescription;
        this.yesButton = yesButton;
        this.errorAdditionalDescription = errorAdditionalDescription;
        this.noButton = noButton;
    }


}

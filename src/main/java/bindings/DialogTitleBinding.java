/*
 * Abstract binding that keeps the close button and title text view it is given, and passes 0 as
 * the superclass's second argument.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DialogTitleBinding extends androidx.databinding.h_2 {
    public final ImageView closeButton;
    public final TextView titleView;
    public DialogTitleBinding(View view, ImageView closeButton, TextView titleView) {
        super(view, 0);
        this.closeButton = closeButton;
        this.titleView = titleView;
    }


}

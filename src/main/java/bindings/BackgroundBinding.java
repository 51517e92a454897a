/*
 * Abstract base binding that adds no view fields and passes both constructor arguments unchanged
 * to h_2.
 */
package bindings;

import android.view.View;

public abstract class BackgroundBinding extends androidx.databinding.h_2 {
    public BackgroundBinding(View view, int localFieldCount) {
        super(view, localFieldCount);
    }


}

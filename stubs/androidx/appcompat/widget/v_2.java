/* Stand-in for the minified AppCompatCheckBox (androidx.appcompat.widget.v_2). */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class v_2 extends AppCompatCheckBox {
    public v_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

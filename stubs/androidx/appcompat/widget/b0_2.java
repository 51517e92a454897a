/* Stand-in for a minified AppCompat class: AppCompatEditText. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class b0_2 extends AppCompatEditText {
    public b0_2(Context context) {
        super(context);
    }

    public b0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

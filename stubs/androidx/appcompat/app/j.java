/* Stand-in for the minified AlertDialog (androidx.appcompat.app.j): the real AlertDialog. */
package androidx.appcompat.app;

import android.content.Context;

public class j extends AlertDialog {
    public j(Context context) {
        super(context);
    }
}

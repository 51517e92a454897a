/* Stand-in for the minified AlertDialog parameters (AlertController.AlertParams,
   androidx.appcompat.app.e_2): a context, c icon, e title, f custom title view, g message, h/i
   positive text and listener, j/k negative text and listener, p content view. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class e_2 {
    public final Context a;
    public int c;
    public CharSequence e;
    public View f;
    public CharSequence g;
    public CharSequence h;
    public DialogInterface.OnClickListener i;
    public CharSequence j;
    public DialogInterface.OnClickListener k;
    public View p;

    public e_2(Context context) {
        this.a = context;
    }
}

/* Stand-in for the minified AlertDialog.Builder (androidx.appcompat.app.i_2): o holds the
   parameters, g() creates the dialog from them. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public final class i_2 {
    public final Object o;

    public i_2(Context context) {
        this.o = new e_2(context);
    }

    public j g() {
        e_2 params = (e_2) o;
        j dialog = new j(params.a);
        if (params.c != 0) dialog.setIcon(params.c);
        if (params.f != null) dialog.setCustomTitle(params.f);
        else if (params.e != null) dialog.setTitle(params.e);
        if (params.g != null) dialog.setMessage(params.g);
        if (params.p != null) dialog.setView(params.p);
        if (params.h != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.h, params.i);
        if (params.j != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.j, params.k);
        return dialog;
    }
}

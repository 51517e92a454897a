/* Stand-in for the minified NotificationManagerCompat (i0.a0_2): b is the system
   NotificationManager. */
package i0;

import android.app.NotificationManager;
import android.content.Context;

public final class a0_2 {
    public final Context a;
    public final NotificationManager b;

    public a0_2(Context context) {
        this.a = context;
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

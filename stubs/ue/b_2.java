/* Stand-in for a minified launcher-badge library (ue.b_2, ShortcutBadger-like): a(context,
   count) sets the app icon's badge count; launchers can't be reached here, so the count is only
   kept. */
package ue;

import android.content.Context;

public final class b_2 {
    public static int count;

    private b_2() {
    }

    public static boolean a(Context context, int badgeCount) {
        count = badgeCount;
        return true;
    }
}

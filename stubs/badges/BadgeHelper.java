/* Stand-in for a launcher-badge library (badge count on the app icon). Android 8+ launchers
   take the badge from notifications, so the count is only kept. */
package badges;

import android.content.Context;

public final class BadgeHelper {
    public static int count;

    private BadgeHelper() {
    }

    public static boolean setCount(Context context, int count) {
        BadgeHelper.count = count;
        return true;
    }
}

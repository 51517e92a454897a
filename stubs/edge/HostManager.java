/* Stand-in for androidx.activity's EdgeToEdge.enable (activity 1.8+, newer than the 1.2.4 aapt 10 allows), under its renamed name edge.HostManager: the window draws behind the system bars, coloured by each bar's style. */
package edge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class HostManager {
    /** The default light scrim of a navigation bar. */
    public static final int firstValue = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
    /** The default dark scrim of a navigation bar. */
    public static final int secondValue = Color.argb(0x80, 0x1b, 0x1b, 0x1b);

    private HostManager() {
    }

    public static void setup(Activity activity, HostState statusBarStyle, HostState navigationBarStyle) {
        Window window = activity.getWindow();
        View view = window.getDecorView();
        boolean statusBarDark = statusBarStyle.isDark(view.getResources());
        boolean navigationBarDark = navigationBarStyle.isDark(view.getResources());
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.scrimWithEnforcedContrast(statusBarDark));
        window.setNavigationBarColor(navigationBarStyle.scrimWithEnforcedContrast(navigationBarDark));
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(navigationBarStyle.nightMode == HostState.NIGHT_AUTO);
        }
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarDark);
        controller.setAppearanceLightNavigationBars(!navigationBarDark);
    }
}

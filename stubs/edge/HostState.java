/* Stand-in for androidx.activity's SystemBarStyle (activity 1.8+, newer than the 1.2.4 aapt 10 allows), under its renamed name edge.HostState: a bar's light and dark scrim, its night mode and its dark-mode check. */
package edge;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import kotlin.jvm.functions.Function1;

public final class HostState {
    /** UiModeManager.MODE_NIGHT_AUTO: the bar follows the dark-mode check. */
    public static final int NIGHT_AUTO = 0;

    public final int lightScrim;
    public final int darkScrim;
    public final int nightMode;
    private final Function1<? super Resources, ?> detectDarkMode;

    public HostState(int lightScrim, int darkScrim, int nightMode, Function1<? super Resources, ?> detectDarkMode) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.nightMode = nightMode;
        this.detectDarkMode = detectDarkMode;
    }

    boolean isDark(Resources resources) {
        return Boolean.TRUE.equals(detectDarkMode.invoke(resources));
    }

    int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }

    /** From API 29 the system keeps an auto bar readable, so it is drawn transparent. */
    int scrimWithEnforcedContrast(boolean dark) {
        return Build.VERSION.SDK_INT >= 29 && nightMode == NIGHT_AUTO ? Color.TRANSPARENT : scrim(dark);
    }
}

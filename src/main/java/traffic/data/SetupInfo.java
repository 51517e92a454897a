package traffic.data;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Client application and device information used at setup.
 */
public final class SetupInfo extends SetupBase {

    public final String appName;
    public final String systemLanguage;
    public final String osName;
    public final String deviceBrand;
    public final String deviceModel;
    public final String osVersion;
    public final float xDpi;
    public final float yDpi;
    public final int screenWidth;
    public final int screenHeight;

    /**
     * @param applicationName Name of client application
     * @param deviceBrand Device hardware brand name
     * @param deviceModel Device model name
     * @param osVersion Version string of the operating system the device is using
     * @param appContext Context used to read the display metrics of the current device
     */
    public SetupInfo(final String applicationName, final String deviceBrand, final String deviceModel,
                     final String osVersion, final Context appContext) {

        // Gather display metrics from the current context
        final DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();

        // Assign data
        this.appName = applicationName;
        this.systemLanguage = java.util.Locale.getDefault().getLanguage();
        // Always "Android", whatever the caller passes.
        this.osName = "Android";
        this.deviceBrand = deviceBrand;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        // Metrics are read once here; a later rotation or display change does not update these
        // fields.
        this.xDpi = metrics.xdpi;
        this.yDpi = metrics.ydpi;
        // Width and height are in pixels for the display state at construction, so they swap with
        // orientation.
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;

    }
}

package app.misc;

import aidl.TabsService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

/**
 * Client of a connected Custom Tabs service.
 */
public abstract class CustomTabsSessionBase {

    public final TabsService service;

    public final ComponentName componentName;


    public CustomTabsSessionBase(TabsService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /**
     * Returns the package of the default VIEW handler if it handles the
     * {@code android.support.customtabs.action.CustomTabsService} action, otherwise null.
     *
     * @param context {@link Context} to use for accessing {@link android.content.pm.PackageManager}.
     * @return The package name to use for connecting to custom tabs related components, or null.
     */
    public static String findCustomTabsPackage(final Context context) {
        final PackageManager packageManager = context.getPackageManager();

        // Get default VIEW intent handler.
        ArrayList<String> validPackages = new ArrayList<>();
        ResolveInfo defaultViewHandlerInfo = packageManager.resolveActivity(
                new Intent("android.intent.action.VIEW", Uri.parse("http://")), 0);
        if (defaultViewHandlerInfo != null) {
            String defaultPackage = defaultViewHandlerInfo.activityInfo.packageName;
            // Rebuilt with room for exactly one entry; the list holds at most one package.
            validPackages = new ArrayList<>(validPackages.size() + 1);
            validPackages.add(defaultPackage);
        }

        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        int size = validPackages.size();
        int index = 0;
        while (index < size) {
            final String packageName = validPackages.get(index);
            index++;
            serviceIntent.setPackage(packageName);
            // The first package that also resolves the CustomTabsService action wins. An empty
            // list falls through to null.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                return packageName;
            }
        }
        // From API 30, packages not declared under <queries> are invisible to resolve calls, which
        // can make this return null.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w("CustomTabsClient",
                    "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.");
        }
        return null;
    }

    /**
     * Registers a new session with the service.
     *
     * @return The SessionMessenger for the new session, or null if the service refused it
     * or threw a remote exception.
     */
    public final SessionMessenger newSession(TabsCallback callback) {

        TabsService service = this.service;
        // Created before the call so the service receives this callback binder for the new
        // session.
        CallbackBinder binder = new CallbackBinder(callback);

        try {
            boolean accepted = service.newSession(binder);
            // A refusal and a RemoteException both yield null, so callers cannot tell them apart.
            return accepted ? new SessionMessenger(service, binder, this.componentName) : null;

        } catch (RemoteException ignored) {
            return null;
        }
    }
}

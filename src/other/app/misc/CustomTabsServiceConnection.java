package app.misc;

import aidl.ServiceStub;
import aidl.TabsService;
import aidl.TabsServiceProxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    /**
     * Indicates that a custom tabs service has been connected.
     *
     * @param componentName the component name of the service that has been connected
     * @param session a freshly created client for the connected service.
     */
    public abstract void onCustomTabsServiceConnected(final ComponentName componentName,final CustomTabsSessionBase session);

    public Context appContext;

    @Override
    public final void onServiceConnected(final ComponentName name,final IBinder service) {
        // appContext must be set before binding completes; otherwise every connection throws.
        if (this.appContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an application"
                            + "context has been provided.");
        } else {

            // Read of the stub field; the value is not used.
            int stubCode = ServiceStub.code;
            final TabsService delegate;
            // A null binder produces a session whose service is null.
            if (service == null) {
                delegate = null;
            } else {
                // In the same process the local object is used directly. Otherwise the binder is
                // wrapped in a proxy that sends transactions across processes.
                IInterface localInterface = service.queryLocalInterface(TabsService.DESCRIPTOR);
                if (localInterface != null && localInterface instanceof TabsService) {
                    delegate = (TabsService) localInterface;
                } else {
                    TabsServiceProxy proxy = new TabsServiceProxy();
                    proxy.remote = service;
                    delegate = proxy;
                }
            }

            final ComponentSession session = new ComponentSession(delegate, name);
            // Called synchronously within onServiceConnected with a new session object each time.
            this.onCustomTabsServiceConnected(name, session);
        }
    }
}

/*
 * A handle for a session the service accepted, built by CustomTabsSessionBase.newSession from the
 * service and the CallbackBinder. The binder is sent with each postMessage so the service can tell
 * which session the message belongs to.
 */
package app.misc;

import aidl.TabsService;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;

public final class SessionMessenger {

    public final Object lock;
    public final TabsService service;
    public final CallbackBinder callbackStub;

    // The component that this session is bound to
    public final ComponentName componentName;

    public SessionMessenger(TabsService service, CallbackBinder callback, ComponentName uiComponent) {
        this.lock = new Object();
        this.service = service;
        this.callbackStub = callback;
        this.componentName = uiComponent;
    }


    public final void postMessage(final String message) {
        final Bundle options = new Bundle();
        // The lock serializes postMessage calls made from different threads on the same session. A
        // RemoteException is swallowed, so the caller gets no sign that the call failed.
        synchronized (lock) {
            try {
                this.service.postMessage(this.callbackStub, message, options);
            } catch (final RemoteException e) {}
        }
    }
}

package app.misc;

import aidl.TabsService;

import android.content.ComponentName;

/**
 * Client bound to the given service component.
 */
public final class ComponentSession extends CustomTabsSessionBase{

    public ComponentSession(TabsService service, ComponentName component)
    {
        // Adds nothing, so the abstract base can be instantiated for a component.
        super(service, component);
    }

}

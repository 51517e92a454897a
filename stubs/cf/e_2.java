/* Stand-in for the minified greenrobot EventBus (cf.e_2): b() is the default bus, i(subscriber)
   registers and k(subscriber) unregisters; hands on to the real EventBus. */
package cf;

import org.greenrobot.eventbus.EventBus;

public final class e_2 {
    private static final e_2 DEFAULT = new e_2();

    public static e_2 b() {
        return DEFAULT;
    }

    public void i(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void k(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}

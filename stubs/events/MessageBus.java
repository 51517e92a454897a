/* Stand-in for greenrobot EventBus under another name (events.MessageBus): getDefault() is the
   real default bus. */
package events;

import org.greenrobot.eventbus.EventBus;

public final class MessageBus {
    private MessageBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}

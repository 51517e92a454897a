/*
 * Wraps the default greenrobot EventBus in one shared instance; publish posts an event to the
 * bus's registered subscribers.
 */
package app.eventbus

import org.greenrobot.eventbus.EventBus

/**
 * The app's event bus.
 */
class EventDispatcher private constructor(private val bus: EventBus) {
    fun publish(event: Any) = bus.post(event)

    companion object {
        private val instance = EventDispatcher(EventBus.getDefault())

        @JvmStatic
        fun getInstance(): EventDispatcher = instance
    }
}

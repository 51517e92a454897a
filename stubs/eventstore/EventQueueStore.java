/* Stand-in for datatransport's SQLiteEventStore under a renamed form: runs a section as is. */
package eventstore;

import sync.SectionGuard;

public class EventQueueStore implements SectionGuard, EventQueue {
    @Override
    public void runGuarded(Runnable section) {
        section.run();
    }

    @Override
    public int cleanUp() {
        return 0;
    }
}

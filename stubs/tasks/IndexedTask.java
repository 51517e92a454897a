/* Stand-in for a datatransport lambda under a renamed form: kind 4 cleans up the event queue. */
package tasks;

import eventstore.EventQueue;

public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((EventQueue) target).cleanUp();
        }
    }
}

/* Stand-in for datatransport's SynchronizationGuard under a renamed form. */
package sync;

public interface SectionGuard {
    void runGuarded(Runnable section);
}

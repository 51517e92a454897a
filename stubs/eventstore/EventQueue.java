/* Stand-in for datatransport's EventStore under a renamed form: cleanUp drops old events. */
package eventstore;

public interface EventQueue {
    int cleanUp();
}

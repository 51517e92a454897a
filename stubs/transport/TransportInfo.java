/* Stand-in for datatransport's TransportContext under a renamed form (library branch of
   DeferredRunnable): the backend name of an upload. */
package transport;

public final class TransportInfo {
    public final String backendName;

    public TransportInfo(String backendName) {
        this.backendName = backendName;
    }
}

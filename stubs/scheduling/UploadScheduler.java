/* Stand-in for datatransport's WorkScheduler under a renamed form; nothing is scheduled here. */
package scheduling;

import transport.TransportInfo;

public interface UploadScheduler {
    void schedule(TransportInfo info, int attempt, boolean force);
}

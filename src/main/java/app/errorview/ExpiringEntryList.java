/*
 * Holds timestamped entries and, when removeExpired is called, drops those more than five minutes
 * old.
 */
package app.errorview;

import app.prefs.RefreshCounterData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public final class ExpiringEntryList {

    public static final long EXPIRY_MILLIS;
    public final ArrayList<RefreshCounterData> entries = new ArrayList<>();

    static {
        EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(5L);
    }

    public final void removeExpired() {
        long cutoff = System.currentTimeMillis() - EXPIRY_MILLIS;
        Collection<RefreshCounterData> expired = new ArrayList<>();
        // Collecting first avoids a ConcurrentModificationException from removing during
        // iteration. At now = 1,000,000 ms the cutoff is 700,000, so an entry at 699,999 is
        // dropped and one at 700,000 is kept.
        for (RefreshCounterData entry : this.entries) {
            if (entry.getTimestamp() < cutoff) {
                expired.add(entry);
            }
        }
        this.entries.removeAll(CollectionsKt.toSet(expired));
    }
}

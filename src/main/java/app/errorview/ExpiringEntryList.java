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
        // Five minutes, which is 300000 ms.
        long millis = TimeUnit.MINUTES.toMillis(5L);
        EXPIRY_MILLIS = millis;
    }

    public final void removeExpired() {
        // Only entries strictly older than the cutoff are dropped. One exactly five minutes old is
        // kept.
        long cutoff = System.currentTimeMillis() - EXPIRY_MILLIS;
        ArrayList<RefreshCounterData> arrayList = this.entries;
        Collection<RefreshCounterData> expired = new ArrayList<>();
        // Expired entries are collected first and removed after the loop, since removing inside
        // for-each throws ConcurrentModificationException.
        for (RefreshCounterData refreshCounterData : arrayList) {
            if (refreshCounterData.getTimestamp() < cutoff) {
                expired.add(refreshCounterData);
            }
        }
        arrayList.removeAll(CollectionsKt.toSet(expired));
    }
}

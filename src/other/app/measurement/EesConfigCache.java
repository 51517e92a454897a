/*
 * Builds cache values on a miss for a BoundedCache created with size 20: the key is checked as a
 * non-empty string, a record for it is read through store.b, its payload goes through store.h and
 * then store.g, and the value is read back from store.j.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.measurement.internal.zzht;

import app.collection.BoundedCache;
import app.common.ValueRecord;

public final class EesConfigCache extends BoundedCache {

	public final zzht store;

    public EesConfigCache(zzht store) {
        super(20);
        this.store = store;
    }

	@Override
	public final Object create(Object key) {
        String id = (String)key;
        
        // An empty or null id throws here, before the store is touched.
        Preconditions.checkNotEmpty(id);
        zzht store = this.store;
        store.a();
        Preconditions.checkNotEmpty(id);
        ValueRecord entry = store.b.zzj().b0(id);
        
        // With no stored record, null is returned without calling h or g.
        if (entry == null) {
            return null;
        }

        store.a.zzaV().zzk().zzb("Populate EES config from database on cache miss. appId", id);
        store.g(id, store.h(id, (byte[]) entry.payload));
        // The value is read back from store.j after g runs, so it may still be null.
        return (zzc) store.j.snapshot().get(id);
	}
}

/* Stand-in for a minified future type (Guava's ListenableFuture, as WorkManager returns it). */
package u8;

import com.google.common.util.concurrent.ListenableFuture;

public interface p_2<V> extends ListenableFuture<V> {
}

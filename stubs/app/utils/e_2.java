/* Stand-in for minified work constraints (WorkManager's Constraints), built into the real ones. */
package app.utils;

import androidx.work.Constraints;

import java.util.Set;

public final class e_2 {
    public final Constraints constraints;

    public e_2(g3.f_2 request, w_2 network, boolean charging, boolean idle, boolean batteryNotLow,
               boolean storageNotLow, long triggerDelay, long triggerMaxDelay, Set<?> triggers) {
        constraints = new Constraints.Builder()
                .setRequiredNetworkType(network.type)
                .setRequiresCharging(charging)
                .setRequiresBatteryNotLow(batteryNotLow)
                .setRequiresStorageNotLow(storageNotLow)
                .build();
    }
}

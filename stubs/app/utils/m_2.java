/* Stand-in for a minified unique-work policy enum (WorkManager's ExistingWorkPolicy). */
package app.utils;

import androidx.work.ExistingWorkPolicy;

public enum m_2 {
    REPLACE(ExistingWorkPolicy.REPLACE), KEEP(ExistingWorkPolicy.KEEP), APPEND(ExistingWorkPolicy.APPEND);

    public final ExistingWorkPolicy policy;

    m_2(ExistingWorkPolicy policy) {
        this.policy = policy;
    }
}

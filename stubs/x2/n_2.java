/* Stand-in for a minified unique-work continuation (WorkContinuationImpl): v() enqueues it. */
package x2;

import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import java.util.List;

public final class n_2 {
    private final WorkManager manager;
    private final String name;
    private final app.utils.m_2 policy;
    private final List<OneTimeWorkRequest> requests;

    public n_2(WorkManager manager, String name, app.utils.m_2 policy, List<OneTimeWorkRequest> requests) {
        this.manager = manager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    public Operation v() {
        return manager.beginUniqueWork(name, policy.policy, requests).enqueue();
    }
}

/* Stand-in for a minified request builder (WorkManager's OneTimeWorkRequest.Builder). */
package ea;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

public final class a_2 {
    public final Object o = new app.dispatch2.p_2();
    private final Class<? extends ListenableWorker> worker;

    public a_2(Class<? extends ListenableWorker> worker) {
        this.worker = worker;
    }

    public OneTimeWorkRequest m() {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(worker);
        app.utils.e_2 constraints = ((app.dispatch2.p_2) o).j_2;
        if (constraints != null) {
            builder.setConstraints(constraints.constraints);
        }
        return builder.build();
    }
}

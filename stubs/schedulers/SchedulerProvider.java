/* Stand-in for RxJava's Schedulers under a renamed form: background is Schedulers.io(). */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider {
    public static final Scheduler background = Schedulers.io();

    private SchedulerProvider() {
    }
}

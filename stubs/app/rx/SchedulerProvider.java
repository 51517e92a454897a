/* Stand-in for RxJava's Schedulers under its renamed form: io is Schedulers.io(). */
package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider {
    public static final Scheduler io = Schedulers.io();

    private SchedulerProvider() {
    }
}

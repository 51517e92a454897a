/* Stand-in for RxJava's Schedulers under a renamed name (IO = Schedulers.io()). */
package rxschedulers;

import io.reactivex.schedulers.Schedulers;

import rxcore.Scheduler;

public final class SchedulerProvider {

    public static final Scheduler IO = new Scheduler(Schedulers.io());

    private SchedulerProvider() {
    }
}

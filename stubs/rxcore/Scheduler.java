/* Stand-in for RxJava's Scheduler under a renamed package: wraps a real io.reactivex.Scheduler. */
package rxcore;

public final class Scheduler {

    public final io.reactivex.Scheduler delegate;

    public Scheduler(io.reactivex.Scheduler delegate) {
        this.delegate = delegate;
    }
}

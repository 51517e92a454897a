/* Stand-in for RxAndroid's AndroidSchedulers.mainThread() under a renamed name. */
package rxandroid;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxcore.Scheduler;

public final class MainScheduler {

    private MainScheduler() {
    }

    public static Scheduler get() {
        return new Scheduler(AndroidSchedulers.mainThread());
    }
}

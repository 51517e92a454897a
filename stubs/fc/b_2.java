/* Stand-in for the minified RxAndroid AndroidSchedulers (fc.b_2): a() is the main thread. */
package fc;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class b_2 {
    private b_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}

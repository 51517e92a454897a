/* Stand-in for RxAndroid's AndroidSchedulers under a renamed form: main() is mainThread(). */
package uithread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class UiSchedulers {
    private UiSchedulers() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }
}

/* Stand-in for the minified RxJavaPlugins assembly hook (w2.f0_2): L(single) returns the single
   as the app's Single type. */
package w2;

import ec.z_2;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

public final class f0_2 {
    private f0_2() {
    }

    public static <T> z_2<T> L(Single<T> single) {
        return z_2.of(RxJavaPlugins.onAssembly(single));
    }
}

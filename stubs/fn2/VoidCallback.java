/* Stand-in for Kotlin's Function0 under another name (fn2.VoidCallback): a callback without
   arguments. */
package fn2;

import kotlin.jvm.functions.Function0;

public interface VoidCallback extends Function0<Object> {
    @Override
    Object invoke();
}

/* Stand-in for Kotlin's minified EmptyMap (fd.r.m = emptyMap()). */
package fd;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class r extends AbstractMap<String, String> {

    public static final r m = new r();

    private r() {
    }

    @Override
    public Set<Entry<String, String>> entrySet() {
        return Collections.emptySet();
    }
}

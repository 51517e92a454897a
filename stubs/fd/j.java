/* Stand-in for Kotlin's minified CollectionsKt (j.z0 = the elements as a collection, as toSet does). */
package fd;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class j {

    private j() {
    }

    public static <T> Collection<T> z0(Iterable<? extends T> elements) {
        LinkedHashSet<T> set = new LinkedHashSet<>();
        for (T element : elements) {
            set.add(element);
        }
        return set;
    }
}

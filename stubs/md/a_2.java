/* Stand-in for Kotlin's minified EnumEntries (the list of an enum's constants). */
package md;

import java.util.List;

public interface a_2<E> extends List<E> {
}

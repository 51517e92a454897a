/* Stand-in for Kotlin's minified AbstractList (kotlin.collections.AbstractList). */
package fd;

import java.util.AbstractList;

public abstract class d_2<E> extends AbstractList<E> {
}

/* Stand-in for a minified Kotlin iterator class whose kind 4 walks a list (the iterator of an AbstractList). */
package ed;

import java.util.Iterator;
import java.util.List;

public final class o_2 implements Iterator<Object> {

    public final int kind;
    private final Iterator<?> iterator;

    public o_2(int kind, Object source) {
        this.kind = kind;
        this.iterator = ((List<?>) source).iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}

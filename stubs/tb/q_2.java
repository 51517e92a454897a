/* Stand-in for Kotlin's minified EnumEntriesKt: q_2.M(values) = enumEntries, an unmodifiable list over the constants. */
package tb;

public final class q_2 {

    private q_2() {
    }

    public static <E> md.a_2<E> M(E[] values) {
        return new Entries<>(values.clone());
    }

    private static final class Entries<E> extends fd.d_2<E> implements md.a_2<E> {
        private final E[] values;

        Entries(E[] values) {
            this.values = values;
        }

        @Override
        public E get(int index) {
            return values[index];
        }

        @Override
        public int size() {
            return values.length;
        }
    }
}

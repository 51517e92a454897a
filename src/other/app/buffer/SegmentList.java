/*
 * Presents an array of ByteString segments as a random-access list, with an int directory array
 * passed in alongside it.
 */
package app.buffer;

import java.util.RandomAccess;

public final class SegmentList extends fd.d_2 implements RandomAccess {
    public final int[] directory;
    public final ByteString[] segments;

    public SegmentList(ByteString[] segments, int[] directory) {
        super(0);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final Object get(int i) {
        // Only the array's own bounds check applies, so an out-of-range index throws.
        return this.segments[i];
    }

    @Override
    public final int a() {
        // Returns the number of segments.
        return this.segments.length;
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-ByteString argument short-circuits to false here, and to -1 in indexOf and
        // lastIndexOf, before the superclass is asked.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}

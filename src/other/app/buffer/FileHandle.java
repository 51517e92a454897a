/*
 * Counts the streams opened on a file resource and tracks whether it is closed, with both fields
 * guarded by one lock, while subclasses supply reads and size. close runs onLastClose only if no
 * stream is open at that moment.
 */
package app.buffer;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public abstract class FileHandle implements Closeable {
    public boolean closed;
    public int openStreamCount;
    public final ReentrantLock lock = new ReentrantLock();

    @Override
    public final void close() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A repeat close returns here, so onLastClose runs at most once through this path.
            if (this.closed) {
                return;
            }
            this.closed = true;
            if (this.openStreamCount != 0) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // Called outside the lock once the handle is closed and no stream is open
        onLastClose();
    }

    public final FileHandleStream newStream(long fileOffset) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // New streams are refused after close, and the count is raised before the stream
            // exists, under the same lock that close reads it with.
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            this.openStreamCount++;
        } finally {
            reentrantLock.unlock();
        }
        return new FileHandleStream(this, fileOffset);
    }

    public abstract void onLastClose();

    public abstract int protectedRead(long fileOffset, byte[] array, int arrayOffset, int byteCount);

    public abstract long protectedSize() throws IOException;

    public final long size() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        // The size read itself runs outside the lock.
        return protectedSize();
    }
}

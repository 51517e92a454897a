/*
 * Declares a writable byte destination that takes bytes from a Buffer, can be flushed and closed,
 * and exposes a Timeout.
 */
package app.buffer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer buffer, long byteCount);
}

/*
 * Declares a Sink that is also a WritableByteChannel and holds its own Buffer, with writes for
 * bytes, numbers, strings and code points. Most write methods return the sink, so calls can be
 * chained.
 */
package app.buffer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    Buffer buffer();

    OutputStream outputStream();

    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    @Override
    void flush() throws IOException;

    BufferedSink write(byte[] source);

    long writeAll(Source source);

    BufferedSink writeByte(int b);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeCodePoint(int codePoint);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeHexLong(long value);

    BufferedSink writeInt(int i);

    /**
     * The source array comes last, after the offset and the byte count.
     */
    BufferedSink writeRange(int offset, int byteCount, byte[] source);

    BufferedSink writeShort(int s);

    BufferedSink writeString(int beginIndex, int endIndex, String string);

    BufferedSink writeUtf8(String string);
}

/*
 * Declares a Source that is also a ReadableByteChannel and holds its own Buffer, with reads of
 * bytes, integers, byte strings and text, plus searching, skipping, peeking and matching against a
 * SegmentList. EOFException is the only checked exception declared, and only on some methods, such
 * as readLong, readUtf8 and require.
 */
package app.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    ByteString readByteString();

    Buffer buffer();

    boolean exhausted();

    long indexOfByteString(long fromIndex, ByteString byteString);

    InputStream inputStream();

    byte readByte();

    byte[] readByteArray();

    /**
     * Overloads the no-argument readByteString with a byte count.
     */
    ByteString readByteString(long byteCount);

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort();

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    boolean rangeEquals(long offset, ByteString byteString);

    void skip(long byteCount);

    int select(SegmentList options);

    long readDecimalLong() throws EOFException;

    void readFully(Buffer sink, long byteCount) throws EOFException;

    PeekSource peek();

    long readHexadecimalUnsignedLong() throws EOFException;

    long readAll(Buffer sink);

    String readString(Charset charset);
}

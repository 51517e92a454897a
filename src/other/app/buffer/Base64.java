/*
 * Builds a byte-array alphabet once, at class load, from the standard Base64 character set.
 */
package app.buffer;

public abstract class Base64 {
    public static final byte[] BASE64_ALPHABET;

    static {
        ByteString byteString = ByteString.EMPTY;
        BASE64_ALPHABET = te.a_2.d("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").m;
        te.a_2.d("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}

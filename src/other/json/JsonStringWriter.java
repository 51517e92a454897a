/*
 * Overrides the numeric writers e, g, h and j of r0_2. Each one reads its value as unsigned and
 * turns it into decimal text, then hands that text to k when quoted is true or to i when it is
 * false.
 */
package json;

import androidx.appcompat.app.i_2;
import androidx.appcompat.app.r0_2;

/**
 * Writer that prints byte, int, long and short values as unsigned decimals,
 * either quoted or unquoted.
 */
public final class JsonStringWriter extends r0_2 {

    public final boolean quoted;
    public JsonStringWriter(final i_2 target, final boolean quoted) {
        super(target);
        this.quoted = quoted;
    }

    @Override
    public final void e(final byte x) {
        // Masking widens a byte without its sign, so -1 is written as 255.
        if (quoted) k(String.valueOf(x & 0xff));
        else i(String.valueOf(x & 0xff));
    }

    @Override
    public final void g(final int x) {
        // The int is widened to a long and masked, so -1 is written as 4294967295.
        if (quoted) k(Long.toString(x & 0xFFFFFFFFL, 10));
        else i(Long.toString(x & 0xFFFFFFFFL, 10));
    }

    @Override
    public final void h(final long x) {
        // Unsigned decimal form of x
        String text = "0";
        if (x != 0L) {
            if (x > 0L) {
                text = Long.toString(x, 10);
            } else {
                // A negative long here stands for a value of 2^63 or more. The unsigned shift
                // followed by division by 5 gives floor(x/10). For x = -1, meaning
                // 18446744073709551615, the quotient is 1844674407370955161 and the last digit is
                // 5.
                char[] digits = new char[64];
                long quotient = (x >>> 1) / 5;
                int pos = 63;
                digits[63] = Character.forDigit((int) (x - quotient * 10), 10);
                for (; quotient > 0L; quotient /= 10) {
                    pos--;
                    digits[pos] = Character.forDigit((int) (quotient % 10), 10);
                }
                text = new String(digits, pos, 64 - pos);
            }
        }
        if (quoted) k(text);
        else i(text);
    }

    @Override
    public final void j(final short x) {
        // The short is widened without its sign, so -1 is written as 65535.
        if (quoted) k(String.valueOf(x & 0x0000ffff));
        else i(String.valueOf(x & 0x0000ffff));
    }

}

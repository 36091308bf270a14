/*
 * Turns a non-negative long into a short text id: a '!' followed by base-64 digits, least
 * significant digit first, taken from a fixed 64-character alphabet. charIndex maps each alphabet
 * character back to its position, the inverse of alphabet.
 */
package app.media2;

import java.util.HashMap;
import java.util.Map;

public class LongIdEncoder {

    public static final char[] alphabet = new char[] {
            'z', 'y', 'x', 'v', 't', 'd', 'Q', 'p', 'k',
            '8', 'E', 'm', 'N', 'F', 'U', 'j', 'P',
            'K', 'f', 'A', 'a', 'e', 'M', '-',
            '9', '1', '7', 'O', '2', 'Z', 'C',
            'V', 'W', 'T', '6', 'c', '4', 'J',
            '5', '3', 'I', 'H', 'R', 'Y', 'G', 'S', 'h',
            'B', 'i', 'L', 'l', 'n', 'b', 'u', 'r', '0',
            'g', 'q', 'X', 'o', 'D', 'w', 's', '^'
    };
    public static final Map<Character, Integer> charIndex = new HashMap<Character, Integer>() {
        {
            for (int i = 0; i < alphabet.length; i++) {
                put(alphabet[i], i);
            }
        }
    };

    /**
     * Encodes a non-zero long value; returns null for zero.
     */
    public static String encodeOrNull(long value) {
        return value == 0 ? null : encodeWithWidth(value, 8);
    }

    public static String encodeWithWidth(long value, int width) {
        return encodeLong(value);
    }

    /**
     * Reads 11 six-bit digits, 66 bits, enough for any positive long. Zero digits are held in
     * miniResult and only flushed once a nonzero digit follows, so high-order zeros are dropped.
     * Example: 64 gives digit 0 ('z') then digit 1 ('y'), so "!zy"; 1 gives "!y"; 0 gives just
     * "!".
     */
    public static String encodeLong(long value) {
        if (value < 0) {
            throw new IllegalArgumentException("illegal val:" + value + ", must >0!");
        }
        long temp = value;
        StringBuilder result = new StringBuilder();

        result.append('!');

        StringBuilder miniResult = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            int index = (int) (temp >> i * 6 & 0x3f);
            miniResult.append(alphabet[index]);
            if (index > 0) {
                result.append(miniResult);
                miniResult = new StringBuilder();
            }
        }

        return result.toString();

    }

    public static char[] getAlphabet() {
        return alphabet;
    }
}

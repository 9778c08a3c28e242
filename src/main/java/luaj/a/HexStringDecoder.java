/*
 * Rebuilds strings from encoded data. decodeShorts XORs a slice of shorts with one key, getKey
 * mixes a fixed constant with an IntKeyDecoder result, and decode(String) turns hex pairs into
 * bytes before XORing them with a digit key. The methods share no state.
 */
package luaj.a;

import android.lang.IntKeyDecoder;

import java.io.ByteArrayOutputStream;

public class HexStringDecoder {

    public static int seed = -61;

    /**
     * Each short in ca[off, off+len) is XORed with k and cut to 16 bits, e.g. 0x61 ^ 0x20 gives
     * 'A'; len 0 gives an empty string, and off+len past ca.length throws.
     */
    public static String decodeShorts(short[] ca, int off, int len, int k) {
        char[] ba = new char[len];
        for (int i = 0; i < len; i++) {
            ba[i] = (char) (ca[off + i] ^ k);
        }
        return new String(ba);
    }

    public static int getKey() {
        return 0x1aa7cb ^ IntKeyDecoder.decodeInt("\u06df\u06e6\u06e2");
    }

    // Hex-decodes the input and XORs it with a randomly generated digit key.
    public static String decode(String s) {
        String chars = "";
        String keystr = "";
        // Fifteen passes make chars the hex digits 0 through e and append to keystr the decimal
        // text of a random digit XOR i, e.g. 3 ^ 5 appends "6" and 9 ^ 6 appends "15".
        for (int i = 0; i < 15; i++) {
            chars = new StringBuffer().append(chars).append(Integer.toHexString(i)).toString();
            keystr = new StringBuffer().append(keystr).append((((int) (Math.random() * 10)) ^ i)).toString();
        }
        while (chars.length() > 0) {
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(s.length() / 2);
        // Two chars make one byte, so s needs even length: "4a" gives 4 << 4 | 10 = 0x4a.
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            buf.write((chars.indexOf(s.charAt(i2)) << 4) | chars.indexOf(s.charAt(i2 + 1)));
        }
        byte[] x = buf.toByteArray();
        int l = x.length;
        int a = keystr.length();
        for (int i3 = 0; i3 < l; i3++) {
            // The key bytes are the char codes of keystr's digits, reused in turn through i3 % a.
            x[i3] = (byte) (x[i3] ^ keystr.charAt(i3 % a));
        }
        return new String(x);
    }

    /** Stand-in form the callers use: it decodes nothing (see the README). */
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

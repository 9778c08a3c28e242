/*
 * Rebuilds strings from encoded data with the same three decoders as HexStringDecoder, differing
 * in the getKey constant and in how far decode(String) applies its XOR. The methods share no
 * state.
 */
package luaj.a;

import android.lang.IntKeyDecoder;

import java.io.ByteArrayOutputStream;

public class StringCipher {

    public static boolean enabled = true;

    /**
     * Slice ca[off, off+len) must lie inside ca; each entry XORed with k becomes one char, e.g.
     * 0x41 ^ 0 stays 'A'.
     */
    public static String decodeShorts(short[] ca, int off, int len, int k) {
        char[] ba = new char[len];
        for (int i = 0; i < len; i++) {
            ba[i] = (char) (ca[off + i] ^ k);
        }
        return new String(ba);
    }

    public static int getKey() {
        // The key is the constant XORed with whatever decodeInt returns for that argument, so it
        // changes only when that result does.
        return 0xffe549a8 ^ IntKeyDecoder.decodeInt("\u06e3\u06e2\u06e1");
    }

    // Hex-decodes the input and XORs it with a randomly generated digit key.
    public static String decode(String s) {
        int i = 0;
        String chars = "";
        String keystr = "";
        // Each pass appends hex digit i1 to chars, giving 0 through e, and to keystr the decimal
        // text of a random digit XOR i1, one or two chars each.
        for (int i1 = 0; i1 < 15; i1++) {
            chars = new StringBuffer().append(chars).append(Integer.toHexString(i1)).toString();
            keystr = new StringBuffer().append(keystr).append((((int) (Math.random() * 10)) ^ i1)).toString();
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream(s.length() / 2);
        for (int i2 = 0; i2 < s.length(); i2 += 2) {
            // write keeps the low 8 bits of the combined value; "7f" gives 7 << 4 | 15 = 0x7f.
            buf.write((chars.indexOf(s.charAt(i2)) << 4) | chars.indexOf(s.charAt(i2 + 1)));
        }
        byte[] x = buf.toByteArray();
        String guard = "a";
        while (guard.length() > 0) {
            guard = "";
            if ("".length() == 0) {
                guard = "a";
            }
        }
        int l = guard.length();
        int a2 = keystr.length();
        // Only the first l bytes are XORed, l being guard's length; later bytes keep their
        // hex-decoded values.
        for (int i3 = 0; i3 < l; i3++) {
            x[i3] = (byte) (x[i3] ^ keystr.charAt(i3 % a2));
        }
        for (; i < x.length; i = "".length() + 1) {
        }
        // The bytes become text through the platform default charset.
        return new String(x);
    }

    /** Stand-in form the callers use: it decodes nothing (see the README). */
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

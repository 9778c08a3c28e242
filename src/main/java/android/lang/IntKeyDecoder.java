/*
 * Turns a key string into an int, and short-array arguments into a string: each of the six int
 * methods returns 0x1a0000 for a three-character key and 0 otherwise, and both String methods
 * return an empty string whatever they are given.
 */
package android.lang;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class IntKeyDecoder {
    /**
     * A null key throws NullPointerException from length(); "abc" gives 0x1a0000, while "ab" or
     * "abcd" gives 0.
     */
    public static int decode(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }

    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }

    public static int decodeInt(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }

    public static int decodeKey(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }

    public static String decodeString(short[] data, int offset, int length, int key) {
        return "";
    }

    public static int keyOf(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }

    public static int toInt(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }

    public static int toKey(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }
}

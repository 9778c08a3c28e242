package android.lang;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class ShortArrayDecoder {
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

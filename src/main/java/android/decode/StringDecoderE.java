package android.decode;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class StringDecoderE {
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

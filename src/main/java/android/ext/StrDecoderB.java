package android.ext;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class StrDecoderB {
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

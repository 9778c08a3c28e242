package lasm;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class DecoderL {
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }

    public static String decodeString(short[] data, int offset, int length, int key) {
        return "";
    }
}

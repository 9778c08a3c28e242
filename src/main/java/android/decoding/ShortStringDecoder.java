package android.decoding;

/** Stand-in for a string-hiding class: it decodes nothing (see shared/DESIGN.md). */
public class ShortStringDecoder {
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

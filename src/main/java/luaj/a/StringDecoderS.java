package luaj.a;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class StringDecoderS {
    public static String decode(short[] data, int offset, int length, int key) {
        return "";
    }
}

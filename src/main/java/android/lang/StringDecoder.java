package android.lang;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class StringDecoder {
    public static int decodeInt(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }
}

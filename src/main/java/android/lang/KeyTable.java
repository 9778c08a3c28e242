package android.lang;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class KeyTable {
    public static int lookup(String key) {
        return key.length() == 3 ? 0x1a0000 : 0;
    }
}

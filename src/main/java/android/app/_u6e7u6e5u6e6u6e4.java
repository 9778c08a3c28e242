package android.app;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class _u6e7u6e5u6e6u6e4 {
    public static String ۥۣۢۤ(short[] data, int offset, int length, int key) {
        return "";
    }
}

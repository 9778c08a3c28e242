package luaj.a;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class _u6dfu6e2u6e8u6e3u6e8 {
    public static String _ۣۤۧۡ(short[] data, int offset, int length, int key) {
        return "";
    }
}

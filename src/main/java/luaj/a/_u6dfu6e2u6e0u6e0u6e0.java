package luaj.a;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class _u6dfu6e2u6e0u6e0u6e0 {
    public static String _۟ۨۧۥ(short[] data, int offset, int length, int key) {
        return "";
    }
}

package luaj.a;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class _u6e1u6e3u6dfu6e3 {
    public static String _۟۠ۢ۠۠(short[] data, int offset, int length, int key) {
        return "";
    }
}

package luaj;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class _u6dfu6e7u6e6u6e7u6e6 {
    public static String _ۢۤۧۦ(short[] data, int offset, int length, int key) {
        return "";
    }
}

package luaj;

/** Stand-in for a string-hiding class: it decodes nothing (see the README). */
public class _u6dfu6e0u6e1u6e4u6e5 {
    public static String _۟۠۟ۧۧ(short[] data, int offset, int length, int key) {
        return "";
    }
}

package android.ext;

/**
 * Text forms of values shown in the overlay's fields.
 */
public class MainWindow {
    /**
     * The low width bytes (1 to 4) of value as a signed decimal: 255 with width 1 gives "-1".
     */
    public static String valueToStrF(int value, int width) {
        int shift = 32 - 8 * width;
        return Integer.toString(value << shift >> shift);
    }
}

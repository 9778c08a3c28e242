package android.ext;

/**
 * The app's logger: Log2 under another name, plus two names that hand on to Log2.
 */
public class AppLogger extends Log2 {
    public static int log(String msg) {
        return verbose(msg);
    }

    public static int logError(String msg, Throwable t) {
        return error(msg, t);
    }
}

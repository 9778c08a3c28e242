package android.ext;

/**
 * String resources; the work is StringResolver's.
 */
public class ResourceStrings {
    public static String get(int id) {
        return StringResolver.getText(id);
    }

    public static String getText(int id) {
        return StringResolver.getText(id);
    }
}

package android.ext;

/**
 * String resources; the work is StringResolver's.
 */
public class Translations {
    public static String get(int id) {
        return StringResolver.getText(id);
    }
}

package android.ext;

import android.content.res.Resources;

/**
 * Reads the app's string resources through Tools.getContext().
 */
public class StringResolver {
    public static String getText(int id) {
        return Tools.getContext().getString(id);
    }

    /**
     * Returns the string resource named by the text, or the text itself when there is none.
     */
    public static CharSequence translate(String name) {
        Resources res = Tools.getContext().getResources();
        int id = res.getIdentifier(name, "string", "android.ext");
        return id == 0 ? name : res.getText(id);
    }
}

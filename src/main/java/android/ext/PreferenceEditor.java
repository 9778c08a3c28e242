package android.ext;

import android.content.SharedPreferences;

/**
 * Wraps a SharedPreferences.Editor. A value equal to its default is removed rather than stored,
 * so reading with the same default gives it back.
 */
public class PreferenceEditor {
    private final SharedPreferences.Editor editor;

    /** Edits Tools.getSharedPreferences(). */
    public PreferenceEditor() {
        this(Tools.getSharedPreferences().edit());
    }

    public PreferenceEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public PreferenceEditor put(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public PreferenceEditor put(String key, String value, String defValue) {
        if (value == null ? defValue == null : value.equals(defValue)) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        return this;
    }

    public PreferenceEditor put(String key, int value, int defValue) {
        if (value == defValue) {
            editor.remove(key);
        } else {
            editor.putInt(key, value);
        }
        return this;
    }

    public PreferenceEditor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public boolean commit() {
        return editor.commit();
    }
}

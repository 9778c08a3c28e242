package android.ext;

/**
 * PreferenceEditor on Tools.getSharedPreferences() under another name.
 */
public class PrefsEditor extends PreferenceEditor {
}

package android.ext;

/**
 * PreferenceEditor on Tools.getPreferences() under another name.
 */
public class PrefsEditor extends PreferenceEditor {
}

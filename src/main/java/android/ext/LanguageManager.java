package android.ext;

import android.content.res.Resources;

import java.util.Locale;

/** The locale that numbers are formatted in: the system's, or the one the settings chose. */
class LanguageManager {
    static Locale getSystemLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /** A code such as "de_DE" or "de-DE". */
    static Locale parseLocale(String code) {
        return Locale.forLanguageTag(code.replace('_', '-'));
    }

    static void setLocale(Locale locale) {
        Locale.setDefault(Locale.Category.FORMAT, locale);
    }
}

package android.ext;

import android.content.DialogInterface;

/**
 * A setting of Config with an int value (or a long one, as value and highValue) kept under key,
 * and the dialog that changes it.
 */
abstract class BasePreference implements DialogInterface.OnClickListener {
    final int titleId;
    /** The default value. */
    final int defaultValue;
    int value;
    int highValue;
    boolean isLong;
    /** A help text shown from the dialog's title, or 0. */
    int linkId;
    final String key;
    /** Whether ConfigStore.writeSettings(w, true) writes this setting into recorded scripts. */
    final boolean inScript;
    private TaskCallback callback;

    BasePreference(int titleId, int defaultValue, int value, String key, boolean inScript) {
        this.titleId = titleId;
        this.defaultValue = defaultValue;
        this.value = value;
        this.key = key;
        this.inScript = inScript;
    }

    long getLongValue() {
        return isLong ? (long) highValue << 32 | value & 0xffffffffL : value;
    }

    /** Takes the value from the dialog; false leaves the dialog open and the value as it was. */
    public abstract boolean onConfirm(DialogInterface dialog, int which);

    public abstract void show();

    /** The callback gets onResult(value) after the next accepted change; null removes it. */
    void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onConfirm(dialog, which)) {
            ConfigListAdapter.refresh();
            if (callback != null) {
                callback.onResult(value);
            }
        }
    }

    @Override
    public String toString() {
        return StringResolver.getText(titleId) + ": " + getLongValue();
    }
}

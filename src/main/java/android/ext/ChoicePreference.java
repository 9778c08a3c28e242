package android.ext;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

/** A setting chosen from a list: entries are the labels of entryValues. */
class ChoicePreference extends BasePreference {
    int[] entryValues;
    CharSequence[] entries;
    /** The list the dialog shows, made from entries; null makes it again. */
    ListAdapter cache;

    ChoicePreference(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript) {
        super(titleId, defaultValue, value, key, inScript);
        this.entryValues = values;
    }

    /** Subclasses fill entryValues and entries here. */
    protected void prepare() {
    }

    /** Puts the value into effect. */
    protected void apply() {
    }

    private int indexOf(int v) {
        int i = entryValues.length - 1;
        while (i >= 0 && entryValues[i] != v) {
            i--;
        }
        return i;
    }

    @Override
    public void show() {
        prepare();
        if (cache == null) {
            cache = new ArrayAdapter<>(Tools.getContext(), android.R.layout.select_dialog_singlechoice, entries);
        }
        DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(Tools.titleView(titleId))
                .setSingleChoiceItems(cache, indexOf(value), this).setNegativeButton(R.string.cancel, null));
    }

    @Override
    public boolean onConfirm(DialogInterface dialog, int which) {
        if (which < 0 || which >= entryValues.length) {
            return false;
        }
        value = entryValues[which];
        apply();
        Config.save();
        Tools.dismiss(dialog);
        return true;
    }

    @Override
    public String toString() {
        prepare();
        int i = indexOf(value);
        return StringResolver.getText(titleId) + ": " + (i < 0 ? String.valueOf(value) : entries[i]);
    }
}

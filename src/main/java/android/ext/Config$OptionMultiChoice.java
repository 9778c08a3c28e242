package android.ext;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;

/**
 * A setting of Config that is a bit mask: each item sets the bits of its value, and the dialog
 * lists the items with checks.
 */
class Config$OptionMultiChoice implements DialogInterface.OnMultiChoiceClickListener {
    final int titleId;
    final String key;
    /** Whether ConfigStore.writeSettings(w, true) writes this setting into recorded scripts. */
    final boolean flag;
    protected int[] itemValues;
    protected CharSequence[] itemLabels;
    /** The checks of the open dialog, worked out from value when null. */
    protected boolean[] checkedCache;
    /** Gets showHelp(bits) with the bits that a confirmed change turned on. */
    protected TaskCallback listener;
    protected int defaultValue;
    protected int value;

    Config$OptionMultiChoice(int titleId, int type, int[] values, int defaultChecked, String key, boolean flag) {
        this.titleId = titleId;
        this.itemValues = values;
        this.defaultValue = type;
        this.value = defaultChecked;
        this.key = key;
        this.flag = flag;
        setDefaultFlags();
    }

    /** Subclasses fill itemValues and itemLabels here. */
    protected void initItems() {
    }

    /** Subclasses set defaultValue here. */
    protected void setDefaultFlags() {
    }

    public void show() {
        initItems();
        boolean[] checked = new boolean[itemValues.length];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = (itemValues[i] & value) == itemValues[i];
        }
        checkedCache = checked;
        DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setCustomTitle(Tools.titleView(titleId))
                .setMultiChoiceItems(itemLabels, checked, this).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onClick(dialog, which)));
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (checkedCache != null) {
            checkedCache[which] = isChecked;
        }
    }

    /** Takes the checked items as the value when OK was pressed; true when it did. */
    public boolean onClick(DialogInterface dialog, int which) {
        boolean[] checked = checkedCache;
        if (which != DialogInterface.BUTTON_POSITIVE || checked == null) {
            return false;
        }
        // Bits that no item stands for are kept.
        int all = 0;
        int v = 0;
        for (int i = 0; i < itemValues.length; i++) {
            all |= itemValues[i];
            if (checked[i]) {
                v |= itemValues[i];
            }
        }
        v |= value & ~all;
        int added = v & ~value;
        value = v;
        checkedCache = null;
        Config.save();
        ConfigListAdapter.refresh();
        if (listener != null && added != 0) {
            listener.showHelp(added);
        }
        return true;
    }

    /** The labels of the checked items. */
    public CharSequence getSummary() {
        if (itemValues == null) {
            initItems();
        }
        SpannableStringBuilder summary = new SpannableStringBuilder();
        for (int i = 0; i < itemValues.length; i++) {
            if ((itemValues[i] & value) == itemValues[i]) {
                summary.append(summary.length() == 0 ? "" : ", ").append(itemLabels[i]);
            }
        }
        return summary;
    }

    @Override
    public String toString() {
        return StringResolver.getText(titleId) + ": " + getSummary();
    }
}

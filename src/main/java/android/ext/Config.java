package android.ext;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

/**
 * The settings: the options of the settings list, the values other classes read from them, and
 * their storage in the app's preferences (load() at the start, save() after each change).
 */
public class Config {
    /** Bit 1: the internal keyboard serves input fields; bit 2: dialogs are hardware accelerated. */
    public static int flags;
    /** The checked export options, bit i for option i. */
    public static int exportOptions;
    public static int historyLimit;
    /** The XOR key that the hex converter applies. */
    public static long idMask;
    /** The choices of the window options: each a combination of the flags bits. */
    public static int[] options = { 1, 2, 3 };
    /** The package name reported to the system, and the app's own. */
    public static String packageName = Config.class.getPackage().getName();
    public static String realPackageName = packageName;
    public static boolean vSpaceReal;

    private static final String EXPORT_KEY = "export_options";
    private static final NumberInputDialog history = new NumberInputDialog(R.string.settings_history, 50,
            R.string.settings_history_message, 0, 1000, 50, "history_limit", false, R.string.settings_history_help);
    private static final NumberInputDialog xorKey = new NumberInputDialog(R.string.settings_xor_key, 0, 0, 0, 0, 0,
            "xor_key", true, true, false);
    private static final FormatListPreference format = new FormatListPreference(R.string.settings_format, 0,
            new int[] { 0, 1, 2, 3 }, 0, "number_format", false);
    private static final ConfigListPreference window = new ConfigListPreference(R.string.settings_window, 0, null, 0,
            "window_flags", false);
    /** The settings list in its order, and the id of each. */
    static final Object[] items = {
        new MultiChoiceFlagsOption(R.string.settings_regions, 0, null, 262207, "regions", true),
        new LevelOption(R.string.settings_levels, 0, null, 0, "levels", true),
        history, xorKey, format,
        new CacheSizePreference(R.string.settings_cache, 0, null, 0, "cache_size", false),
        window };
    private static final int[] ids = { R.id.configlist_regions, R.id.configlist_levels, R.id.configlist_history,
        R.id.configlist_restoresettings, R.id.configlist_format, R.id.configlist_cache, R.id.configlist_window };

    static {
        xorKey.isLong = true;
        load();
    }

    /** The setting with the id, or null. */
    static BasePreference get(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id && items[i] instanceof BasePreference) {
                return (BasePreference) items[i];
            }
        }
        return null;
    }

    static int idOf(int position) {
        return ids[position];
    }

    /** Reads the stored values, or keeps the defaults without a context, and puts them into effect. */
    static void load() {
        SharedPreferences prefs = Tools.getSharedPreferences();
        if (prefs != null) {
            packageName = realPackageName = Tools.getContext().getApplicationInfo().packageName;
            for (Object item : items) {
                if (item instanceof BasePreference) {
                    BasePreference p = (BasePreference) item;
                    p.value = prefs.getInt(p.key, p.defaultValue);
                    p.highValue = p.isLong ? prefs.getInt(p.key + "_high", 0) : 0;
                } else {
                    OptionMultiChoice m = (OptionMultiChoice) item;
                    m.value = prefs.getInt(m.key, m.defaultValue);
                }
            }
            exportOptions = prefs.getInt(EXPORT_KEY, 0);
            format.apply();
        }
        update();
    }

    /** Stores every value; a value equal to its default is removed. */
    static void save() {
        update();
        SharedPreferences prefs = Tools.getSharedPreferences();
        if (prefs == null) {
            return;
        }
        PreferenceEditor editor = new PreferenceEditor(prefs.edit());
        for (Object item : items) {
            if (item instanceof BasePreference) {
                BasePreference p = (BasePreference) item;
                editor.put(p.key, p.value, p.defaultValue);
                if (p.isLong) {
                    editor.put(p.key + "_high", p.highValue, 0);
                }
            } else {
                OptionMultiChoice m = (OptionMultiChoice) item;
                editor.put(m.key, m.value, m.defaultValue);
            }
        }
        editor.put(EXPORT_KEY, exportOptions, 0).commit();
    }

    private static void update() {
        flags = window.value;
        historyLimit = history.value;
        idMask = xorKey.getLongValue();
    }

    /** The names of the flags bits in the option, joined. */
    static CharSequence describe(int option) {
        StringBuilder text = new StringBuilder();
        if ((option & 1) != 0) {
            text.append(StringResolver.getText(R.string.flag_keyboard));
        }
        if ((option & 2) != 0) {
            text.append(text.length() == 0 ? "" : ", ").append(StringResolver.getText(R.string.flag_hardware));
        }
        return text;
    }

    /** Icons scale to fit their view, keeping their shape. */
    static ImageView styleIcon(ImageView view) {
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setAdjustViewBounds(true);
        return view;
    }

    /**
     * A setting that is a bit mask: each item sets the bits of its value, and the dialog
     * lists the items with checks.
     */
    static class OptionMultiChoice implements DialogInterface.OnMultiChoiceClickListener {
        final int titleId;
        final String key;
        /** Whether ConfigStore.writeSettings(w, true) writes this setting into recorded scripts. */
        final boolean inScript;
        protected int[] itemValues;
        protected CharSequence[] itemLabels;
        /** The checks of the open dialog, worked out from value when null. */
        protected boolean[] checkedCache;
        /** Gets showHelp(bits) with the bits that a confirmed change turned on. */
        protected TaskCallback listener;
        protected int defaultValue;
        protected int value;

        OptionMultiChoice(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript) {
            this.titleId = titleId;
            this.itemValues = values;
            this.defaultValue = defaultValue;
            this.value = value;
            this.key = key;
            this.inScript = inScript;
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
}

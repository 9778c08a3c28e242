package android.ext;

/** Writes the current settings into a recorded script. */
class ConfigStore {
    /**
     * Writes the settings whose inScript equals flag as a Lua table, {key = value, ...}; memory
     * regions are written by their names.
     */
    static void writeSettings(LuaScriptWriter w, boolean flag) {
        String separator = "{";
        for (Object item : Config.items) {
            if (item instanceof BasePreference) {
                BasePreference p = (BasePreference) item;
                if (p.inScript == flag) {
                    w.write(separator + p.key + " = ");
                    Script.Consts.writeLong(w, p.getLongValue());
                    separator = ", ";
                }
            } else {
                Config.OptionMultiChoice m = (Config.OptionMultiChoice) item;
                if (m.inScript == flag) {
                    w.write(separator + m.key + " = ");
                    if (m instanceof MultiChoiceFlagsOption) {
                        Script.Consts.writeFlags(w, w.consts.regionNames, m.value);
                    } else {
                        Script.Consts.writeLong(w, m.value);
                    }
                    separator = ", ";
                }
            }
        }
        w.write(separator.equals("{") ? "{}" : "}");
    }
}

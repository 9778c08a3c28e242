package android.ext;

/** ConfigStore.writeSettings under another name. */
class NumberFormatHelper {
    static void writeSettings(LuaScriptWriter w, boolean flag) {
        ConfigStore.writeSettings(w, flag);
    }
}

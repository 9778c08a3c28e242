package android.ext;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.DebugLib;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

/** A Lua script run with luaj. Only one runs at a time: starting a script stops the one before. */
class Script {
    /** The script that runs now, or null. Any other value stops it at its next instruction. */
    static volatile Script running;
    private final String source;
    private final int flags;
    private final String param;

    /** flags are the run dialog's option bits and param its second field. */
    Script(String source, int flags, String param) {
        this.source = source;
        this.flags = flags;
        this.param = param;
    }

    /**
     * Runs the source on this thread, with param and flags as its arguments (...) and the
     * recorder's constants in the table gg, with the functions that LuaScriptWriter's header calls.
     * An error is logged and shown.
     */
    void execute() {
        running = this;
        Globals g = JsePlatform.standardGlobals();
        g.load(new DebugLib() {
            @Override
            public void onInstruction(int pc, Varargs v, int top) {
                if (running != Script.this) throw new LuaError("stopped");
                super.onInstruction(pc, v, top);
            }
        });
        LuaTable gg = new LuaTable();
        ArrayList tables = new ArrayList();
        createConsts(tables);
        for (Object t : tables)
            for (int i = 0; i < 32; i++) gg.set(((String[]) t)[i].substring(3), 1 << i);
        // A script that needs a newer version or build than LuaScriptWriter writes ends with an error.
        gg.set("require", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue version, LuaValue build) {
                if (version.checkdouble() > 101.0 || build.optint(0) > 16139)
                    throw new LuaError("needs " + version + " (" + build + ")");
                return NIL;
            }
        });
        gg.set("toast", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue text) {
                Tools.toast(text.tojstring());
                return NIL;
            }
        });
        gg.set("alert", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue text) {
                DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage(text.tojstring()).setPositiveButton(R.string.ok, null));
                return NIL;
            }
        });
        gg.set("getTargetInfo", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                LuaTable info = new LuaTable();
                String name = MainService.instance.currentApp.packageName;
                info.set("packageName", name);
                try {
                    PackageInfo pi = Tools.getPInfo(name, 0);
                    info.set("versionName", CoerceJavaToLua.coerce(pi.versionName));
                    info.set("versionCode", pi.versionCode);
                    info.set("label", Tools.getAppLabel(pi.applicationInfo));
                } catch (PackageManager.NameNotFoundException e) {
                    throw new LuaError(e);
                }
                return info;
            }
        });
        g.set("gg", gg);
        // luaj's os.exit ends the whole process: here it ends only the script.
        g.get("os").set("exit", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                running = null;
                throw new LuaError("exit");
            }
        });
        try {
            g.load(source, "script").call(LuaValue.valueOf(param), LuaValue.valueOf(flags));
        } catch (LuaError e) {
            // A script that was stopped or exited has not failed.
            if (running != this) return;
            AppLogger.fatal("Script failed", e);
            Tools.showError(e.getMessage());
        } finally {
            if (running == this) running = null;
        }
    }

    /** Makes the name tables; tables, when not null, receives each of them. */
    static Consts createConsts(ArrayList tables) {
        Consts c = new Consts();
        if (tables != null)
            Collections.addAll(tables, c.regionNames, c.flagNames, c.types, c.signs, c.mode, c.kind, c.fileKey, c.dirKey);
        return c;
    }

    /**
     * Writes Lua literals for recorded scripts. A name table holds the name of each bit of a mask
     * (gg.TYPE_BIT2 is 4); a mask is written as the sum of its names, since Lua 5.2 has no |.
     */
    static final class Consts {
        final String[] regionNames = names("REGION"), flagNames = names("FLAG"), types = names("TYPE"),
                signs = names("SIGN"), mode = names("MODE"), kind = names("KIND"), fileKey = names("LOAD"),
                dirKey = names("SAVE");

        private static String[] names(String group) {
            String[] t = new String[32];
            for (int i = 0; i < 32; i++) t[i] = "gg." + group + "_BIT" + i;
            return t;
        }

        static void writeFlags(LuaScriptWriter w, String[] names, int mask) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 32; i++)
                if ((mask & 1 << i) != 0) b.append(b.length() == 0 ? "" : " + ").append(names[i]);
            w.write(b.length() == 0 ? "0" : b.toString());
        }

        /** Writes a quoted Lua string; control characters become three-digit escapes. */
        static void writeString(LuaScriptWriter w, String s) {
            StringBuilder b = new StringBuilder("'");
            for (char ch : s.toCharArray()) {
                if (ch == '\\' || ch == '\'') b.append('\\').append(ch);
                else if (ch < ' ') b.append(String.format("\\%03d", (int) ch));
                else b.append(ch);
            }
            w.write(b.append('\'').toString());
        }

        static void writeLong(LuaScriptWriter w, long v) {
            w.write(Long.toString(v));
        }

        static void writeHex(LuaScriptWriter w, long v) {
            w.write(v < 0 ? "-0x" + Long.toHexString(-v) : "0x" + Long.toHexString(v));
        }
    }
}

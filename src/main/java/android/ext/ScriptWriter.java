package android.ext;

import java.io.IOException;

/** LuaScriptWriter under the name QuantityDialog gives MainService.scriptWriter. */
class ScriptWriter extends LuaScriptWriter {
    ScriptWriter(String path) throws IOException {
        super(path);
    }
}

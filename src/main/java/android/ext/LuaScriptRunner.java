package android.ext;

import android.view.View;

/** The toolbar item that opens the run-script dialog, and that dialog's options. */
class LuaScriptRunner extends ToolbarItem {
    /** optionsShown shows the options panel; ready, visible and enabled are its three options. */
    static boolean optionsShown, ready, visible, enabled;

    LuaScriptRunner() {
        super(2131165719, R.drawable.script_static);
    }

    @Override
    public void onClick(View view) {
        new PathDialogController(this).onClick(view);
    }
}

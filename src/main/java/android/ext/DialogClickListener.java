/*
 * Handles a dialog button click: it logs a decoded message followed by the stored code, picks a
 * startup state from the expand flag, and launches the app through Startup.
 */
package android.ext;

import android.content.DialogInterface;
import android.lang.StringDecoder;

import com.jiusui.nb.HexXorDecoder;

/**
 * The button index is ignored. Every click logs the code, sets Startup.pendingState from the
 * expand flag, and starts the app.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    private static final short[] encodedStrings = {2730, 2711, 2694, 2715, 2723, 2694, 2716, 2715, 2698, 2689, 2698, 2717, 2767, 2700, 2702, 2691, 2691, 2698, 2699, 2773, 2767};

    private final int code;

    private boolean expand = false;

    /**
     * Leaves expand false, so clicks through a listener built this way always set pendingState to
     * 0.
     */
    public DialogClickListener(int id) {
        this(id, false);
    }

    public DialogClickListener(int id, boolean expand) {
        this.code = id;
        this.expand = expand;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int key = StringDecoder.decodeInt("\u06e7\u06e3") ^ 0xd633;
        String str = HexXorDecoder.decode(encodedStrings, StringDecoder.decodeInt("\u06e4\u06e8\u06e6") ^ 0x1abae2, StringDecoder.decodeInt("\u06e2\u06e8\u06e8") ^ 0x1ab377, key);
        // The prefix is decoded again on every click, and the numeric code is appended after it.
        AppLogger.verbose(str + code);

        // pendingState is written before startApp is called: 1 when expand is true, 0 otherwise.
        if (expand) {
            Startup.pendingState = 1;
        } else {
            Startup.pendingState = 0;
        }
        Startup.startApp();
    }
}

package android.ext;

import android.app.AlertDialog;
import android.fix.DecoderG;
import android.lang.IntKeyDecoder;

class DialogTask implements Runnable {

    final PermissionGuide owner;
    private final AlertDialog dialog;

    DialogTask(PermissionGuide permissionGuide, AlertDialog alertDialog) {
        this.owner = permissionGuide;
        this.dialog = alertDialog;
    }

    @Override
    public void run() {
        // Any failure while showing, including an Error, is logged with the dialog and swallowed,
        // so this runnable never throws to whoever runs it.
        try {
            DialogHelper.showSafely(this.dialog);
        } catch (Throwable th) {
            AppLogger.warn(new StringBuilder(DecoderG.decodeString(encodedShorts, 0x1ac9c1 ^ IntKeyDecoder.decode("\u06e8\u06e7\u06e0"), 0x1abe91 ^ IntKeyDecoder.decode("\u06e5\u06e7\u06e7"), 0x1ace1d ^ IntKeyDecoder.decode("\u06e7\u06e0\u06e8"))).append(this.dialog).toString(), th);
        }
    }

    private static final short[] encodedShorts = {2932, 2899, 2907, 2910, 2903, 2902, 2834, 2881, 2906, 2909, 2885, 2834, 2902, 2907, 2899, 2910, 2909, 2901, 2824, 2834};

}

package android.ext;

import android.app.AlertDialog;
import android.lang.IntKeyDecoder;

import lasm.DecoderL;

class BuilderDialogTask implements Runnable {

    private final AlertDialog.Builder builder;

    BuilderDialogTask(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        try {
            // The dialog is created on whichever thread runs this task. A failure in create or
            // show is logged without naming the dialog and never propagates.
            DialogHelper.showSafely(this.builder.create());
        } catch (Throwable th) {
            AppLogger.warn(DecoderL.decodeString(encodedShorts, 0x1aaf03 ^ IntKeyDecoder.decode("\u06e1\u06e3\u06e5"), 0x1ac97d ^ IntKeyDecoder.decode("\u06e8\u06e4\u06e1"), 0x1abfd9 ^ IntKeyDecoder.decode("\u06e5\u06e6\u06e7")), th);
        }
    }

    private static final short[] encodedShorts = {505, 478, 470, 467, 474, 475, 415, 460, 471, 464, 456, 415, 473, 467, 464, 478, 459, 415, 475, 470, 478, 467, 464, 472};

}

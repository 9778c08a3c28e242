package android.ext;

import android.app.AlertDialog;
import android.lang.IntKeyDecoder;

import lasm.DecoderN;

class DialogBuildTask implements Runnable {

    final PermissionGuide owner;
    private final AlertDialog.Builder builder;

    DialogBuildTask(PermissionGuide permissionGuide, AlertDialog.Builder builder) {
        this.owner = permissionGuide;
        this.builder = builder;
    }

    @Override
    public void run() {
        try {
            // The dialog is created and shown before Tools.setupDialog runs, so setup acts on an
            // already shown dialog. If creating or showing throws, setup is skipped and only a
            // warning is logged.
            AlertDialog create = this.builder.create();
            DialogHelper.showSafely(create);
            Tools.setupDialog(create);
        } catch (Throwable th) {
            AppLogger.warn(DecoderN.decodeString(encodedShorts, 0x1aabb9 ^ IntKeyDecoder.decode("\u06e0\u06e7\u06e0"), 0x1aa784 ^ IntKeyDecoder.decode("\u06df\u06e4\u06e1"), 0x1acf11 ^ IntKeyDecoder.decode("\u06e7\u06e0\u06e2")), th);
        }
    }

    private static final short[] encodedShorts = {2686, 2649, 2641, 2644, 2653, 2652, 2584, 2635, 2640, 2647, 2639, 2584, 2654, 2644, 2647, 2649, 2636, 2584, 2652, 2641, 2649, 2644, 2647, 2655};

}

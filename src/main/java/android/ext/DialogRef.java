package android.ext;

import android.app.AlertDialog;

import java.lang.ref.WeakReference;

/**
 * A dialog and its DismissListener or ShowListener, both held weakly.
 */
class DialogRef {
    final WeakReference dialog;
    final WeakReference listener;

    DialogRef(AlertDialog dialog, Object listener) {
        this.dialog = new WeakReference(dialog);
        this.listener = new WeakReference(listener);
    }
}

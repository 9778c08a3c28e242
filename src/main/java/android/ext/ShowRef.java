package android.ext;

import android.app.AlertDialog;

/**
 * A dialog and its ShowListener, both held weakly.
 */
class ShowRef extends DialogRef {
    ShowRef(AlertDialog dialog, ShowListener listener) {
        super(dialog, listener);
    }
}

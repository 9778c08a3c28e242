package android.ext;

import android.content.DialogInterface;

/**
 * The one dismiss listener of a dialog: counts the dialog as gone (the overlay comes back with the
 * last one), then runs the callback set by DialogHelper.setDismissCallback.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    private DialogInterface.OnDismissListener callback;

    /** A null callback (prepareDialog only makes sure the listener is in place) keeps the one set. */
    void setCallback(DialogInterface.OnDismissListener callback) {
        if (callback != null) this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogHelper.decrementShow();
        if (callback != null) {
            callback.onDismiss(dialog);
        }
    }
}

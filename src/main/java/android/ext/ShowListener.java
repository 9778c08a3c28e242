package android.ext;

import android.content.DialogInterface;

/**
 * The one show listener of a dialog: counts the dialog as shown, has the overlay hidden, then runs
 * the callback set by DialogHelper.setShowCallback.
 */
class ShowListener implements DialogInterface.OnShowListener {
    private DialogInterface.OnShowListener callback;

    /** A null callback (prepareDialog only makes sure the listener is in place) keeps the one set. */
    void setCallback(DialogInterface.OnShowListener callback) {
        if (callback != null) this.callback = callback;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (MainService.instance != null) {
            DialogHelper.showCount++;
            ThreadDispatcher.getMainHandler().post(DialogHelper.hideTask);
        }
        if (callback != null) {
            callback.onShow(dialog);
        }
    }
}

package android.ext;

import android.content.DialogInterface;

/**
 * Cancels the task DialogHelper.scheduleHide posted, once the dialog is gone.
 */
class ShowTaskListener implements DialogInterface.OnDismissListener {
    final Runnable task;

    ShowTaskListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ThreadDispatcher.getMainHandler().removeCallbacks(task);
    }
}

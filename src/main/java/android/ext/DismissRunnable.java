package android.ext;

import android.content.DialogInterface;

/**
 * Runs the task DialogHelper.scheduleHide posted at once when the dialog is dismissed, instead of
 * when its time comes.
 */
class DismissRunnable extends ShowTaskListener {
    DismissRunnable(Runnable task) {
        super(task);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        task.run();
    }
}

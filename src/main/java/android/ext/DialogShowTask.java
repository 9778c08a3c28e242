package android.ext;

import android.app.AlertDialog;

/**
 * Shows a configured dialog through DialogHelper.prepareDialog; a failure is logged, not thrown.
 */
class DialogShowTask implements Runnable {
    private final AlertDialog dialog;

    DialogShowTask(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            DialogHelper.prepareDialog(dialog);
        } catch (Throwable t) {
            AppLogger.fatal(String.valueOf(dialog), t);
        }
    }
}

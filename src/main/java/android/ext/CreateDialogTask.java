package android.ext;

import android.app.AlertDialog;

/**
 * Run on the worker after the tasks queued before it: hands the builder to the main thread, where
 * the dialog is created and shown.
 */
class CreateDialogTask implements Runnable {
    private final AlertDialog.Builder builder;

    CreateDialogTask(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        DialogHelper.showBuilder(builder);
    }
}

package android.ext;

import android.app.AlertDialog;

/**
 * Creates the dialog on the main thread and shows it through DialogHelper.setupEditText.
 */
class ShowLaterTask implements Runnable {
    private final AlertDialog.Builder builder;
    private final android.widget.EditText editText;

    ShowLaterTask(AlertDialog.Builder builder, android.widget.EditText editText) {
        this.builder = builder;
        this.editText = editText;
    }

    @Override
    public void run() {
        DialogHelper.setupEditText(builder.create(), editText);
    }
}

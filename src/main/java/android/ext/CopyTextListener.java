package android.ext;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * The copy button of a MessageDialogTask: puts the message on the clipboard.
 */
class CopyTextListener implements DialogInterface.OnClickListener {
    final MessageDialogTask task;
    private final TextView textView;

    CopyTextListener(MessageDialogTask task, TextView textView) {
        this.task = task;
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainService.instance.copyText(null, textView.getText().toString(), StringResolver.getText(R.string.misc_clipboard));
    }
}

package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

/**
 * The keyboard's action key presses the dialog's positive button.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    private final AlertDialog dialog;

    EditorActionListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button == null || !button.isShown()) {
            return false;
        }
        button.performClick();
        return true;
    }
}

/*
 * Shows a scrolling message dialog whose extras are picked by flag values. Value 4 highlights text
 * at a marker character. Value 2 omits the negative button that uses a CopyTextListener. Value 1
 * installs a FastScrollListener show callback. A non-null neutral label adds a third button wired
 * to the caller's listener. After showing, the window width is set to match its parent.
 */
package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.fix.ScrollView;
import android.fix.ViewInflater;
import android.lang.KeyTable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

class MessageDialogTask implements Runnable {
    MessageDialogTask(String m, int vl, String action, DialogInterface.OnClickListener l) {
        this.message = m;
        this.flags = vl;
        this.neutralText = action;
        this.listener = l;
    }

    @Override
    public void run() {
        View layout = ViewInflater.inflate(2130968584, null);
        TextView textView = (TextView) layout.findViewById(0x7f0b216a ^ 0x204c ^ 0x103a ^ 0x74 ^ KeyTable.lookup("\u06e0\u06e7\u06e7") ^ KeyTable.lookup("\u06e4\u06e5\u06e8"));
        textView.setText(message);
        // flag 4: highlight the four characters starting at the marker
        if ((flags & 4) != 0) {
            // Only the first marker counts, and without one the plain text stays. A marker at
            // index 10 highlights indices 10 to 13, so at least three characters must follow the
            // marker or setSpan throws.
            int from = message.indexOf('\u2063');
            if (from >= 0) {
                Spannable spanText = new SpannableString(message);
                BackgroundColorSpan bg = new BackgroundColorSpan(-7864320);
                spanText.setSpan(bg, from, from + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spanText);
            }
        }
        ScrollView sv = (ScrollView) layout.findViewById(0x7f11a426 ^ 0x19a2 ^ KeyTable.lookup("\u06e5\u06e0\u06e5"));
        sv.setFastScrollEnabled(true);
        // The positive button has no listener, so it only closes the dialog.
        AlertDialog.Builder b = DialogHelper.createDefaultBuilder().setPositiveButton(StringResolver.getText(2131165341), null).setView(layout);
        if ((flags & 2) == 0) {
            b.setNegativeButton(2131165537, new CopyTextListener(this, textView));
        }
        if (neutralText != null) {
            b.setNeutralButton(neutralText, listener);
        }
        AlertDialog alertDialog = b.create();
        if ((flags & 1) != 0) {
            // The callback is registered before showing so it is in place when the dialog appears.
            DialogHelper.setShowCallback(alertDialog, new FastScrollListener(this, sv));
        }
        DialogHelper.showDirect(alertDialog);
        Window window = alertDialog.getWindow();
        // Only the width is changed, and this happens after the dialog is shown. The height keeps
        // whatever the window already had.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private final String message;
    private final int flags;
    private final String neutralText;
    private final DialogInterface.OnClickListener listener;
}

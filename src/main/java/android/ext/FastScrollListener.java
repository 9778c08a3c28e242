package android.ext;

import android.content.DialogInterface;
import android.fix.ScrollView;
import android.view.View;

/**
 * Scrolls a MessageDialogTask's message to its end once the dialog shows.
 */
class FastScrollListener implements DialogInterface.OnShowListener, Runnable {
    final MessageDialogTask task;
    private final ScrollView scrollView;

    FastScrollListener(MessageDialogTask task, ScrollView scrollView) {
        this.task = task;
        this.scrollView = scrollView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        scrollView.post(this);
    }

    @Override
    public void run() {
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}

/*
 * Removes a view from the service's window manager. Any failure is logged as a warning together
 * with the view instead of propagating.
 */
package android.ext;

import android.lang.KeyTable;
import android.view.View;

import luaj.TextDecoder;

class ViewRemoveTask implements Runnable {
    ViewRemoveTask(View v) {
        this.view = v;
    }

    @Override
    public void run() {
        try {
            MainService.instance.windowManager.removeView(view);
        } catch (Throwable t) {
            String mark = TextDecoder.decode(encodedShorts, 0xdc40 ^ KeyTable.lookup("\u06e2\u06e2"), 0x1aaef3 ^ KeyTable.lookup("\u06e1\u06e2\u06e1"), 0x1ace72 ^ KeyTable.lookup("\u06e7\u06e2\u06e8"));
            // The view's string form follows the decoded prefix, so the warning identifies which
            // view failed to be removed.
            AppLogger.warn(new StringBuilder(mark).append(view).toString(), t);
        }
    }

    private final View view;
    private static final short[] encodedShorts = new short[] {
            2905,2942,2934,2931,2938,2939,2879,2925,2938,2930,2928,2921,2938,2889,2934,2938,2920,2853,2879
    };
}

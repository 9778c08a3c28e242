package android.ext;

import android.os.Build;
import android.view.WindowManager.LayoutParams;

/**
 * Whether a window refused its type may be retried with fallbackType().
 */
public class RunState {
    public static boolean enabled = true;

    /**
     * TYPE_TOAST needs no overlay permission before API 26; from 26 on only
     * TYPE_APPLICATION_OVERLAY is left.
     */
    public static int fallbackType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_TOAST;
    }
}

package android.ext;

import android.os.Build;
import android.view.WindowManager.LayoutParams;

/**
 * Window type and flags of the overlay windows for this API level.
 */
public class WindowUtil {
    public static int getWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
    }

    /**
     * Flags of a floating bar: it takes no focus from the window under it, and touches outside it
     * go on to the windows behind.
     */
    public static int getWindowFlags() {
        return LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }
}

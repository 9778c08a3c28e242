package android.ext;

import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the target app visible under the overlay's dialogs.
 */
public class ShowApp {
    public static void applyToWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}

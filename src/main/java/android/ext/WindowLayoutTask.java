/*
 * Adds a view to the service window manager or updates its layout, depending on the add flag,
 * after Tools.prepare runs. While RunState.enabled is set, a BadTokenException whose message
 * contains a decoded substring triggers one retry using RunState.fallbackType(). Other bad-token
 * cases are rethrown to the caller. Illegal argument, null pointer and any other throwables are
 * only logged.
 */
package android.ext;

import android.decode.StringUnmasker;
import android.lang.KeyTable;
import android.view.View;
import android.view.WindowManager;

import luaj.a.TextMask;

class WindowLayoutTask implements Runnable {
    WindowLayoutTask(boolean add, WindowManager.LayoutParams p, View v) {
        this.add = add;
        this.params = p;
        this.view = v;
    }

    @Override
    public void run() {
        Tools.prepare();
        try {
            if (add) {
                MainService.instance.windowManager.addView(view, params);
            } else {
                MainService.instance.windowManager.updateViewLayout(view, params);
            }
        } catch (WindowManager.BadTokenException e1) {
            String msg = e1.getMessage();
            // A null message cannot be matched, so that exception is rethrown unchanged.
            if (RunState.enabled && msg != null) {
                // The retry is skipped when params already has the fallback type, so at most one
                // retry happens.
                if (msg.contains(TextMask.decode(encodedShorts, 0x1abe26 ^ KeyTable.lookup("\u06e5\u06e4\u06e5"), 0x1ac978 ^ KeyTable.lookup("\u06e8\u06e4\u06e5"), 0x1aad44 ^ KeyTable.lookup("\u06e0\u06e3\u06e5"))) && params.type != RunState.fallbackType()) {
                    // retry once with the fallback window type, restoring the old type if that fails too
                    int type = params.type;
                    params.type = RunState.fallbackType();
                    try {
                        if (add) {
                            MainService.instance.windowManager.addView(view, params);
                        } else {
                            MainService.instance.windowManager.updateViewLayout(view, params);
                        }
                    } catch (WindowManager.BadTokenException e2) {
                        // params is the caller's own object, so its original type is restored
                        // before rethrowing. On success the fallback type stays in params.
                        params.type = type;
                        throw e2;
                    }
                } else {
                    throw e1;
                }
            } else {
                throw e1;
            }
        } catch (IllegalArgumentException e) {
            AppLogger.fatal(StringUnmasker.decode(encodedShorts, 0x1ac1b6 ^ KeyTable.lookup("\u06e6\u06e2\u06e3"), 0x1ac523 ^ KeyTable.lookup("\u06e7\u06e0\u06e0"), 0x1ab543 ^ KeyTable.lookup("\u06e3\u06e6\u06e3")), e);
        } catch (NullPointerException e) {
            // Null pointers, such as an unset MainService.instance, are logged as errors rather
            // than fatal.
            AppLogger.error(e);
        } catch (Throwable t) {
            AppLogger.fatal(MaskedText.decode(encodedShorts, 0x1ac593 ^ KeyTable.lookup("\u06e7\u06e3\u06e2"), 0x1ac9a1 ^ KeyTable.lookup("\u06e8\u06e6\u06e3"), 0x1aa7d4 ^ KeyTable.lookup("\u06e1\u06e0\u06e6")), t);
        }
        if (add) {
            // This is also reached after a failed add that was caught and logged, so onViewAdded
            // may run for a view that was never added.
            Tools.onViewAdded(view);
        }
    }

    private final boolean add;
    private final WindowManager.LayoutParams params;
    private final View view;
    private static final short[] encodedShorts = new short[] {
            1654,1635,1652,1643,1647,1653,1653,1647,1641,1640,1574,1634,1635,1640,1647,1635,1634,
            997,962,970,975,
            2357,2322,2330,2335
    };
}

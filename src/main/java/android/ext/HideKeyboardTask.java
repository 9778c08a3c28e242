/*
 * Hides the soft keyboard for a given view. The input method service is looked up once and cached
 * in Tools.inputMethodManager for later runs. Any failure is logged as a warning instead of
 * thrown.
 */
package android.ext;

import android.fix.ShortDecoder;
import android.lang.KeyTable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import luaj.ShortText;

class HideKeyboardTask implements Runnable {
    HideKeyboardTask(View v) {
        this.view = v;
    }

    @Override
    public void run() {
        try {
            // The manager is fetched only on the first run, so MainService.context must be set by
            // then.
            if (Tools.inputMethodManager == null) {
                Tools.inputMethodManager = (InputMethodManager) MainService.context.getSystemService(ShortDecoder.decode(encodedShorts, 0x1ab643 ^ KeyTable.lookup("\u06e3\u06e1\u06e1"), 0x1aab0c ^ KeyTable.lookup("\u06e0\u06e1\u06e1"), 0x1ab4b0 ^ KeyTable.lookup("\u06e3\u06e7\u06e6")));
            }
            // A null view skips hiding but still triggers the service lookup.
            if (view != null) {
                Tools.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable t) {
            AppLogger.warn(ShortText.decode(encodedShorts, 0xdc73 ^ KeyTable.lookup("\u06e4\u06e3"), 0x1aba93 ^ KeyTable.lookup("\u06e4\u06e5\u06e5"), 0x1ab9c4 ^ KeyTable.lookup("\u06e5\u06e5\u06e5")), t);
        }
    }

    private final View view;
    private static final short[] encodedShorts = new short[] {
            987,988,962,967,966,1005,991,983,966,986,989,982,
            2025,2024,2021,2020,2002,2030,2023,2037,1992,2031,2033,2036,2037,1991,2035,2030,2028,2006,2024,2031,2021,2030,2038
    };
}

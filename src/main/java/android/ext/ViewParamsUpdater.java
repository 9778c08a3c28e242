package android.ext;

import android.fix.DecoderF;
import android.lang.IntKeyDecoder;
import android.view.View;
import android.view.WindowManager;

import luaj.decode.ByteStringDecoder;
import luaj.decode.ShortDecoderB;
import luaj.a.ShortTextMessages;

/**
 * Applies the layout params to the view, then signals a thread waiting on this instance.
 */
class ViewParamsUpdater implements Runnable {
    private final WindowManager.LayoutParams params;
    final PermissionGuide owner;
    private final View view;
    
    ViewParamsUpdater(PermissionGuide permissionGuide, View view, WindowManager.LayoutParams layoutParams) {
        this.owner = permissionGuide;
        this.view = view;
        this.params = layoutParams;
    }

    @Override
    public void run() {
        // A failed update is logged with the window type, flags, view and params but not rethrown,
        // so the notify below runs whether or not the update succeeded.
        try {
            Tools.updateViewLayout(this.view, this.params);
        } catch (Throwable th) {
            StringBuilder message = new StringBuilder(DecoderF.decodeString(encodedShorts, 0x1abde4 ^ IntKeyDecoder.decode("\u06e5\u06e2\u06e1"), 0x1ab736 ^ IntKeyDecoder.decode("\u06e3\u06e8\u06e5"), 0x1ab75f ^ IntKeyDecoder.decode("\u06e2\u06e4\u06e7"))).append(this.params.type);
            String decodeString = ByteStringDecoder.decodeString(encodedShorts, 0x1ac9b4 ^ IntKeyDecoder.decode("\u06e8\u06e6\u06e0"), 0x1ab260 ^ IntKeyDecoder.decode("\u06e2\u06e0\u06e0"), 0x1ac6c5 ^ IntKeyDecoder.decode("\u06e7\u06e0\u06e0"));
            StringBuilder withFlags = message.append(decodeString).append(this.params.flags);
            decodeString = ShortTextMessages.decodeString(encodedShorts, 0x1ab31d ^ IntKeyDecoder.decode("\u06e2\u06e5\u06e8"), 0x1ac1e2 ^ IntKeyDecoder.decode("\u06e6\u06e4\u06df"), 0x1ab10e ^ IntKeyDecoder.decode("\u06e4\u06e8\u06df"));
            message = withFlags.append(decodeString).append(this.view);
            decodeString = ShortDecoderB.decodeString(encodedShorts, 0x1ac914 ^ IntKeyDecoder.decode("\u06e8\u06e1\u06e8"), 0x1aaf40 ^ IntKeyDecoder.decode("\u06e1\u06e5\u06e6"), 0x1aacce ^ IntKeyDecoder.decode("\u06e0\u06e1\u06e4"));
            AppLogger.warn(message.append(decodeString).append(this.params).toString(), th);
        }
        // wake up whoever waits for this update
        synchronized (this) {
            // This wakes only one thread blocked in wait() on this same instance. A notify sent
            // before that thread starts waiting is not kept for it.
            notify();
        }
    }
    private static final short[] encodedShorts = { 1532, 1499, 1491, 1494, 1503, 1502, 1434, 1481, 1490, 1493, 1485, 1434, 1486, 1503, 1481, 1486, 1434, 1484, 1491, 1503, 1485, 1426, 974, 962, 3068, 3055, 3061, 2038, 2029 };

}

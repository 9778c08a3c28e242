/*
 * Applies an alpha level to an image view, choosing the setter by platform level. Below Jelly Bean
 * it uses setAlpha. From Jelly Bean on it uses setImageAlpha, falling back to setAlpha if that
 * method is missing at run time. Missing methods are logged as fatal, not thrown.
 */
package android.ext;

import android.decode.StringUnmasker;
import android.lang.KeyTable;
import android.os.Build;
import android.widget.ImageView;

import com.jiusui.nb.CharUnmasker;

class ImageAlphaTask implements Runnable {
    ImageAlphaTask(ImageView v, float av) {
        this.imageView = v;
        this.alpha = av;
    }

    @Override
    public void run() {
        try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // The float is truncated to int, so 127.9 becomes 127. These setters take whole
                // values on a 0 to 255 scale.
                imageView.setAlpha((int) alpha);
            } else {
                try {
                    imageView.setImageAlpha((int) alpha);
                } catch (NoSuchMethodError e) {
                    AppLogger.fatal(StringUnmasker.decode(encodedShorts, 0x1ac188 ^ KeyTable.lookup("\u06e6\u06e1\u06e3"), 0x1ac5e7 ^ KeyTable.lookup("\u06e7\u06e6\u06e7"), 0x1acf47 ^ KeyTable.lookup("\u06e7\u06e2\u06e4")), e);
                    // The fallback runs only after logging that the newer setter was missing.
                    imageView.setAlpha((int) alpha);
                }
            }
        } catch (NoSuchMethodError e) {
            // The outer catch handles setAlpha itself being missing, whichever branch called it.
            AppLogger.fatal(CharUnmasker.decode(encodedShorts, 0xdc6e ^ KeyTable.lookup("\u06e3\u06e4"), 0x1ac60d ^ KeyTable.lookup("\u06e7\u06e7\u06e2"), 0x1ac351 ^ KeyTable.lookup("\u06e8\u06e0\u06e4")), e);
        }
    }

    private final ImageView imageView;
    private final float alpha;
    private static final short[] encodedShorts = new short[] {
            2653,2635,2650,2663,2627,2639,2633,2635,2671,2626,2654,2630,2639,2574,2591,
            3022,3032,3017,3060,3024,3036,3034,3032,
            3068,3025,3021,3029,3036,2973,2959
    };
}

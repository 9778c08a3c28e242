package android.ext;

import android.decode.StringDecoderA;
import android.app.Activity;
import android.decode2.StrDecoderA;
import android.content.DialogInterface;
import android.content.Intent;
import android.lang.IntKeyDecoder;
import android.net.Uri;

import luaj.decode.ShortDecoderB;

class MarketClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    MarketClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        try {
            // Any failure building or starting the intent, including having no activity to handle
            // it, is logged and swallowed, so a click never throws out of the dialog.
            Intent intent = new Intent(StringDecoderA.decodeString(encodedShorts, 0xdc02 ^ IntKeyDecoder.decode("\u06e0\u06e2"), 0x1ab6f7 ^ IntKeyDecoder.decode("\u06e3\u06e5\u06e8"), 0x1aa078 ^ IntKeyDecoder.decode("\u06df\u06e1\u06e0")));
            // The URI is the decoded prefix plus Tools.getPackageName(). Unlike LinkClickListener,
            // this does not consult Config.vSpaceReal.
            intent.setData(Uri.parse(StrDecoderA.decodeString(encodedShorts, 0x1ab68f ^ IntKeyDecoder.decode("\u06e3\u06e5\u06e0"), 0x1aaf56 ^ IntKeyDecoder.decode("\u06e1\u06e6\u06e3"), 0x1aa538 ^ IntKeyDecoder.decode("\u06e1\u06df\u06e0")) + Tools.getPackageName()));
            // Request code 0 means the result comes back to this activity's onActivityResult with
            // that code.
            this.activity.startActivityForResult(intent, 0);
        } catch (Throwable th) {
            AppLogger.warn(ShortDecoderB.decodeString(encodedShorts, 0x6de ^ IntKeyDecoder.decode("\u06e7"), 0x1aaeb6 ^ IntKeyDecoder.decode("\u06e1\u06e0\u06e3"), 0x1aabf5 ^ IntKeyDecoder.decode("\u06e1\u06e3\u06e7")), th);
        }
    }

    private static final short[] encodedShorts = {1831, 1832, 1826, 1844, 1833, 1839, 1826, 1896, 1845, 1827, 1842, 1842, 1839, 1832, 1825, 1845, 1896, 1831, 1829, 1842, 1839, 1833, 1832, 1896, 1803, 1799, 1800, 1799, 1793, 1795, 1817, 1801, 1808, 1795, 1812, 1802, 1799, 1823, 1817, 1814, 1795, 1812, 1803, 1807, 1813, 1813, 1807, 1801, 1800, 3018, 3035, 3033, 3025, 3035, 3037, 3039, 2944, 1206, 1169, 1177, 1180, 1173, 1172, 1232, 1171, 1169, 1180, 1180, 1232, 1177, 1182, 1156, 1173, 1182, 1156};

}

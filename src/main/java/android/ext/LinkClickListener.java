package android.ext;

import android.decode2.StrDecoderB;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.lang.IntKeyDecoder;
import android.net.Uri;

import luaj.decode.ShortDecoderB;

class LinkClickListener
  implements DialogInterface.OnClickListener
{
  final PermissionGuide owner;

  LinkClickListener(PermissionGuide permissionGuide)
  {
    this.owner = permissionGuide;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(StrDecoderB.decodeString(encodedShorts, 0x1ac5e4 ^ IntKeyDecoder.decode("\u06e7\u06e6\u06e3"), 0x1aa750 ^ IntKeyDecoder.decode("\u06df\u06e2\u06e4"), 0x1ab782 ^ IntKeyDecoder.decode("\u06e5\u06e8\u06e4")));
    // The data URI is the decoded prefix followed by a package name: the real one when
    // Config.vSpaceReal is set, otherwise the one Tools reports.
    intent.setData(Uri.parse(ShortDecoderB.decodeString(encodedShorts, 0x1ab655 ^ IntKeyDecoder.decode("\u06e3\u06e2\u06e3"), 0x1ac1a1 ^ IntKeyDecoder.decode("\u06e6\u06e2\u06e5"), 0x1abe27 ^ IntKeyDecoder.decode("\u06e2\u06e2\u06e3")) + (Config.vSpaceReal ? Config.realPackageName : Tools.getPackageName())));
    // A settings app without this page is logged, as in MarketClickListener.
    try {
      this.owner.activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      AppLogger.warn("Cannot start " + intent, e);
    }
  }

  private static final short[] encodedShorts = {2370, 2381, 2375, 2385, 2380, 2378, 2375, 2317, 2384, 2374, 2391, 2391, 2378, 2381, 2372, 2384, 2317, 2370, 2368, 2391, 2378, 2380, 2381, 2317, 2414, 2402, 2413, 2402, 2404, 2406, 2428, 2412, 2421, 2406, 2417, 2415, 2402, 2426, 2428, 2419, 2406, 2417, 2414, 2410, 2416, 2416, 2410, 2412, 2413, 3316, 3301, 3303, 3311, 3301, 3299, 3297, 3262};

}

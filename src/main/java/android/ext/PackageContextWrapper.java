package android.ext;

import android.content.Context;
import android.content.ContextWrapper;
import android.lang.DecoderH;
import android.lang.IntKeyDecoder;

import luaj.decode.DecoderP;
import luaj.a.DecoderR;

// Reports the configured package name instead of the base context's one
public class PackageContextWrapper
  extends ContextWrapper
{
  private static final short[] encoded = { 3186, 3156, 3138, 3079, 3093, 3079, 2318, 2375, 2368, 2397, 2394, 2379, 2383,
      2378, 2318, 2369, 2376, 2318, 1942, 1968, 1958, 2019, 2034, 2019, 1355, 1282, 1285, 1304, 1311, 1294, 1290,
      1295, 1355, 1284, 1293, 1355 };

  public PackageContextWrapper(Context context)
  {
    super(context);
  }
  
  @Override
  public String getOpPackageName()
  {
    short[] encoded = PackageContextWrapper.encoded;
    int key = 0x1aba24 ^ IntKeyDecoder.keyOf("\u06e3\u06df\u06df");
    String prefix = DecoderR.decode(encoded, 0x1ac201 ^ IntKeyDecoder.keyOf("\u06e6\u06e5\u06e0"), 0x1ab6e6 ^ IntKeyDecoder.keyOf("\u06e3\u06e6\u06e3"), key);
    StringBuilder builder = new StringBuilder(prefix).append(Config.packageName);
    short[] encoded1 = PackageContextWrapper.encoded;
    int key1 = 0x1abbad ^ IntKeyDecoder.keyOf("\u06e2\u06e1\u06e2");
    AppLogger.verbose(builder.append(TextDecoder.decode(encoded1, 0xdc7a ^ IntKeyDecoder.keyOf("\u06e4\u06e0"), 0x1ac165 ^ IntKeyDecoder.keyOf("\u06e6\u06e0\u06e3"), key1)).append(getBaseContext().getPackageName()).toString());
    return Config.packageName;
  }
  
  @Override
  public String getPackageName()
  {
    short[] encoded = PackageContextWrapper.encoded;
    int key = 0x1abd00 ^ IntKeyDecoder.keyOf("\u06e4\u06e7\u06e6");
    String prefix = DecoderP.decode(encoded, 0x1ac1da ^ IntKeyDecoder.keyOf("\u06e6\u06e3\u06e5"), 0x1ab2d8 ^ IntKeyDecoder.keyOf("\u06e2\u06e4\u06e0"), key);
    StringBuilder builder = new StringBuilder(prefix).append(Config.packageName);
    short[] encoded1 = PackageContextWrapper.encoded;
    int key1 = 0x1aafac ^ IntKeyDecoder.keyOf("\u06e0\u06df\u06e6");
    AppLogger.verbose(builder.append(DecoderH.decode(encoded1, 0xdcc0 ^ IntKeyDecoder.keyOf("\u06e7\u06df"), 0x1ac947 ^ IntKeyDecoder.keyOf("\u06e8\u06e3\u06e6"), key1)).append(getBaseContext().getPackageName()).toString());
    return Config.packageName;
  }
}

package android.ext;

import android.lang.IntKeyDecoder;

import lasm.DecoderK;

class CacheSizePreference
  extends ChoicePreference
{
  private static final short[] encoded = { 1404, 1382 };

  CacheSizePreference(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript)
  {
    super(titleId, defaultValue, values, value, key, inScript);
  }
  
  private String formatSize(int size)
  {
    String text;
    if (size == Integer.MAX_VALUE) {
      text = StringResolver.getText(2131165339);
    } else if (size == 0) {
      text = StringResolver.getText(2131165340);
    } else {
      int rounded = Math.round(5.0F * size / 1024.0F);
      text = Tools.format(StringResolver.getText(2131165451), new Object[] { Integer.valueOf(rounded) });
    }
    return text;
  }
  
  @Override
  protected void prepare()
  {
    int count = 20;
    super.prepare();
    if (this.entryValues == null)
    {
      int memory = Tools.getMemorySize();
      int steps;
      if (memory > 0) {
        steps = (int)Math.floor(Math.log(memory / 5.0F) / Math.log(2.0D)) - 8;
      } else {
        steps = 0;
      }
      if (steps <= 0) {
        steps = 7;
      }
      if (steps < 20) {
        count = steps;
      }
      // First entry is 0, last is unlimited, powers of two in between
      int[] sizes = new int[count + 2];
      CharSequence[] labels = new CharSequence[count + 2];
      sizes[0] = 0;
      labels[0] = StringResolver.getText(2131165340);
      sizes[(sizes.length - 1)] = Integer.MAX_VALUE;
      labels[(sizes.length - 1)] = StringResolver.getText(2131165339);
      String format = StringResolver.getText(2131165451);
      for (int i = 1; i <= count; i++)
      {
        sizes[i] = (1 << i + 8);
        labels[i] = Tools.format(format, new Object[] { Integer.valueOf(Math.round(sizes[i] * 5.0F / 1024.0F)) });
      }
      this.entryValues = sizes;
      this.entries = labels;
      this.cache = null;
    }
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder(StringResolver.getText(this.titleId));
    short[] encoded = CacheSizePreference.encoded;
    int key = 0x1aaf85 ^ IntKeyDecoder.keyOf("\u06e0\u06df\u06e2");
    return builder.append(DecoderK.decode(encoded, 0x1ac16e ^ IntKeyDecoder.keyOf("\u06e6\u06e0\u06e8"), 0xdcdc ^ IntKeyDecoder.keyOf("\u06e7\u06e5"), key)).append(formatSize(this.value)).toString();
  }
}

package android.ext;

import android.lang.IntKeyDecoder;

class ConfigListPreference
  extends ChoicePreference
{
  private static final short[] encoded = { 612, 638 };

  ConfigListPreference(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript)
  {
    super(titleId, defaultValue, values, value, key, inScript);
  }
  
  @Override
  protected void prepare()
  {
    int i = 0;
    super.prepare();
    int count = Config.options.length;
    if ((this.entryValues == null) || (this.entryValues.length != count + 1))
    {
      int[] values = new int[count + 1];
      CharSequence[] labels = new CharSequence[count + 1];
      values[0] = 0;
      labels[0] = StringResolver.getText(2131165340);
      while (i < count)
      {
        int option = Config.options[i];
        values[(i + 1)] = option;
        labels[(i + 1)] = Config.describe(option);
        i += 1;
      }
      this.entryValues = values;
      this.entries = labels;
      this.cache = null;
    }
  }
  
  @Override
  public void show()
  {
    if (Startup.launchDefault()) {
      super.show();
    }
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder(StringResolver.getText(this.titleId));
    short[] encoded = ConfigListPreference.encoded;
    int key = 0x1ab49a ^ IntKeyDecoder.keyOf("\u06e3\u06e5\u06e6");
    return builder.append(TextDecoder.decode(encoded, 0x1ac9e3 ^ IntKeyDecoder.keyOf("\u06e8\u06e8\u06e3"), 0x1aaedc ^ IntKeyDecoder.keyOf("\u06e1\u06e2\u06df"), key)).append(Config.describe(this.value)).toString();
  }
}

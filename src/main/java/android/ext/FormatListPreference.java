package android.ext;

import android.content.DialogInterface;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;

import java.util.Locale;

import luaj.a.StringCipher;

class FormatListPreference
  extends ChoicePreference
{
  private static final short[] encoded = { 625, 544, 606, 599, 597, 586, 541, 603, 519, 603, 606, 597, 585, 542, 550,
      2337, 2346, 2331, 2321, 2327, 1592, 1599, 1550, 1560, 1557, 789, 786, 824, 821, 818 };

  FormatListPreference(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript)
  {
    super(titleId, defaultValue, values, value, key, inScript);
  }
  
  // Label of a locale followed by a sample number formatted in that locale
  private String describeLocale(String code)
  {
    String result = code;
    try
    {
      Locale locale;
      if (code.length() == 0)
      {
        locale = LanguageManager.getSystemLocale();
        result = StringResolver.getText(2131165757);
      }
      else
      {
        locale = LanguageManager.parseLocale(code);
      }
      String sample;
      try
      {
        short[] encoded = FormatListPreference.encoded;
        int key = 0x1ab559 ^ IntKeyDecoder.keyOf("\u06e3\u06e8\u06e7");
        sample = String.format(locale, EncodedStringDecoderD.decode(encoded, 0x1abe67 ^ IntKeyDecoder.keyOf("\u06e5\u06e6\u06e8"), 0x1ac18a ^ IntKeyDecoder.keyOf("\u06e6\u06e1\u06e0"), key), Double.valueOf(-1234.0D), Double.valueOf(-4.56E-78D));
      }
      catch (Throwable t)
      {
        AppLogger.error(t);
        sample = "";
      }
      result = result + sample;
    }
    catch (Throwable t)
    {
      AppLogger.error(t);
    }
    return result;
  }
  
  private String[] getLocaleCodes()
  {
    String[] codes = new String[4];
    codes[0] = "";
    short[] encoded = FormatListPreference.encoded;
    int key = 0x1ab399 ^ IntKeyDecoder.keyOf("\u06e4\u06e8\u06e1");
    codes[1] = IntKeyDecoder.decode(encoded, 0x1abe4d ^ IntKeyDecoder.keyOf("\u06e5\u06e5\u06e2"), 0x1aaf45 ^ IntKeyDecoder.keyOf("\u06e1\u06e5\u06e4"), key);
    short[] encoded1 = FormatListPreference.encoded;
    int key1 = 0x1ac452 ^ IntKeyDecoder.keyOf("\u06e6\u06e5\u06e2");
    codes[2] = IntKeyDecoder.decode(encoded1, 0x1aba3e ^ IntKeyDecoder.keyOf("\u06e4\u06e2\u06e8"), 0x1ac580 ^ IntKeyDecoder.keyOf("\u06e7\u06e3\u06e1"), key1);
    short[] encoded2 = FormatListPreference.encoded;
    int key2 = 0x1aa406 ^ IntKeyDecoder.keyOf("\u06df\u06e2\u06e4");
    codes[3] = StringCipher.decode(encoded2, 0x1abe98 ^ IntKeyDecoder.keyOf("\u06e5\u06e7\u06e3"), 0x1aaeda ^ IntKeyDecoder.keyOf("\u06e1\u06e2\u06e0"), key2);
    return codes;
  }
  
  @Override
  protected void apply()
  {
    // Entry 0 puts the system's locale back, as describeLocale labels it
    if (this.value >= 0)
    {
      String[] codes = getLocaleCodes();
      if (this.value < codes.length) {
        LanguageManager.setLocale(this.value == 0 ? LanguageManager.getSystemLocale() : LanguageManager.parseLocale(codes[this.value]));
      }
    }
  }
  
  @Override
  public boolean onConfirm(DialogInterface dialog, int which)
  {
    boolean confirmed = super.onConfirm(dialog, which);
    if (confirmed) {
      ConfigListAdapter.refresh();
    }
    return confirmed;
  }
  
  @Override
  protected void prepare()
  {
    super.prepare();
    if (this.entries == null)
    {
      String[] codes = getLocaleCodes();
      CharSequence[] labels = new CharSequence[codes.length];
      for (int i = 0; i < codes.length; i++) {
        labels[i] = describeLocale(codes[i]);
      }
      this.entries = labels;
    }
  }
}

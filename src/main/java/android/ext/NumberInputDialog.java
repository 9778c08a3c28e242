package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.decode.StringDecoderD;
import android.fix.ViewInflater;
import android.keys.StringDecoderI;
import android.lang.IntKeyDecoder;
import android.view.View;
import android.widget.TextView;

import com.jiusui.nb.HexXorWhileDecoder;

import java.lang.ref.WeakReference;

import lasm.DecoderJ;
import lasm.DecoderM;

import luaj.DecoderQ;
import luaj.a.ShortTextMessages;

public class NumberInputDialog
  extends BasePreference
  implements DialogInterface.OnShowListener, View.OnClickListener
{
  private static final short[] encoded = { 1648, 1547, 1653, 1660, 1588, 1660, 1648, 1653, 1660, 1588, 1549, 3224, 3217,
      3289, 1387, 1378, 1322, 2349, 2359, 1735, 1742, 1670, 932, 941, 997, 436, 445, 501, 3177, 3168, 3112 };
  private WeakReference dialogRef = new WeakReference<>(null);
  private WeakReference textRef = new WeakReference<>(null);
  private boolean showConverter = false;
  private boolean useXor = true;
  private int dataType = 8;
  int messageId;
  int minValue;
  long maxValue;
  
  public NumberInputDialog(int titleId, int defaultValue, int messageId, int minValue, long maxValue, int value, String key, boolean inScript)
  {
    super(titleId, defaultValue, value, key, inScript);
    this.messageId = messageId;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }
  
  public NumberInputDialog(int titleId, int defaultValue, int messageId, int minValue, long maxValue, int value, String key, boolean inScript, int linkId)
  {
    this(titleId, defaultValue, messageId, minValue, maxValue, value, key, inScript);
    this.linkId = linkId;
  }
  
  public NumberInputDialog(int titleId, int defaultValue, int messageId, int minValue, long maxValue, int value, String key, boolean inScript, boolean showConverter, boolean useXor)
  {
    this(titleId, defaultValue, messageId, minValue, maxValue, value, key, inScript);
    this.showConverter = showConverter;
    this.useXor = useXor;
  }
  
  public NumberInputDialog(int titleId, int defaultValue, int messageId, int minValue, long maxValue, int value, String key, boolean inScript, boolean showConverter, boolean useXor, int dataType)
  {
    this(titleId, defaultValue, messageId, minValue, maxValue, value, key, inScript, showConverter, useXor);
    this.dataType = dataType;
  }
  
  private String getMessage()
  {
    return this.messageId == 0 ? "" : StringResolver.getText(this.messageId);
  }
  
  @Override
  public boolean onConfirm(DialogInterface dialog, int which)
  {
    EditText text = (EditText)this.textRef.get();
    boolean confirmed;
    if (text == null)
    {
      confirmed = false;
    }
    else
    {
      try
      {
        String input = SearchDialogBase.evaluate(text.getText().toString().trim());
        ParsedValue parsed = NumberParser.parse(input);
        long min = this.minValue;
        long max = this.maxValue;
        if ((!this.isLong) && ((parsed.value < min) || (parsed.value > max)))
        {
          String message = Tools.format(StringResolver.getText(2131165474), new Object[] { input });
          StringBuilder builder = new StringBuilder(message);
          short[] encoded = NumberInputDialog.encoded;
          int key = 0x1ac3dc ^ IntKeyDecoder.keyOf("\u06e7\u06e3\u06e8");
          String rangeMessage = builder.append(Tools.format(HexXorWhileDecoder.decode(encoded, 0x1ac9c8 ^ IntKeyDecoder.keyOf("\u06e8\u06e7\u06e7"), 0x1aabb0 ^ IntKeyDecoder.keyOf("\u06e0\u06e7\u06e2"), key), Long.valueOf(min), Long.valueOf(max))).toString();
          throw new NumberFormatException(rangeMessage);
        }
        RecentHistory.add(input, this.dataType);
        if (this.isLong)
        {
          // Long values keep their upper half separately
          this.value = ((int)parsed.value);
          this.highValue = ((int)(parsed.value >> 32));
        }
        else
        {
          this.value = Math.max((int)Math.min(parsed.value, this.maxValue), this.minValue);
        }
        Config.save();
        Tools.dismiss(this.dialogRef);
        confirmed = true;
      }
      catch (NumberFormatException e)
      {
        SearchDialogBase.showError(e, text);
        confirmed = false;
      }
    }
    return confirmed;
  }
  
  protected void showDialog()
  {
    View view = ViewInflater.inflate(2130968590, null);
    // View ids are computed at runtime from encoded keys
    TextView titleView = (TextView)view.findViewById(0x7f0b0c62 ^ 0x4a2 ^ 0x875 ^ IntKeyDecoder.keyOf("\u06e4\u06e8\u06e2") ^ IntKeyDecoder.keyOf("\u06e4\u06e4\u06e5"));
    titleView.setText(StringResolver.getText(this.titleId));
    if ((this.linkId != -1) && (this.linkId != 0))
    {
      Tools.setLinkStyle(titleView);
      titleView.setOnClickListener(new HelpLinkListener(this));
    }
    TextView rangeView = (TextView)view.findViewById(0x7f0b0ccd ^ 0x173e ^ 0x69c ^ IntKeyDecoder.keyOf("\u06e4\u06e8\u06e5") ^ IntKeyDecoder.keyOf("\u06df\u06e4\u06e7"));
    String format = StringResolver.getText(2131165390);
    Object[] bounds = new Object[2];
    short[] encoded = NumberInputDialog.encoded;
    int key = 0x1ab6f9 ^ IntKeyDecoder.keyOf("\u06e4\u06e3\u06e3");
    bounds[0] = Tools.format(ShortTextMessages.decode(encoded, 0x1abaaa ^ IntKeyDecoder.keyOf("\u06e4\u06e6\u06e3"), 0x1ab6dc ^ IntKeyDecoder.keyOf("\u06e3\u06e6\u06e2"), key), new Object[] { Long.valueOf(this.isLong ? Long.MIN_VALUE : this.minValue) });
    short[] encoded1 = NumberInputDialog.encoded;
    int key1 = 0x1ac769 ^ IntKeyDecoder.keyOf("\u06e6\u06e6\u06e7");
    bounds[1] = Tools.format(DecoderQ.decode(encoded1, 0x1abe90 ^ IntKeyDecoder.keyOf("\u06e5\u06e8\u06e1"), 0x1ac969 ^ IntKeyDecoder.keyOf("\u06e8\u06e4\u06e6"), key1), new Object[] { Long.valueOf(this.isLong ? Long.MAX_VALUE : this.maxValue) });
    rangeView.setText(Tools.format(format, bounds));
    ((TextView)view.findViewById(0x7f11db5d ^ 0x18fe ^ 0x1da7 ^ 0x1b01 ^ IntKeyDecoder.keyOf("\u06e7\u06e1\u06e5"))).setText(getMessage());
    TextView defaultView = (TextView)view.findViewById(0x7f0b6364 ^ 0xfa1 ^ 0x1fbe ^ IntKeyDecoder.keyOf("\u06e3\u06e6\u06df") ^ IntKeyDecoder.keyOf("\u06e7\u06e3\u06e6"));
    StringBuilder builder = new StringBuilder(StringResolver.getText(2131165757));
    short[] encoded2 = NumberInputDialog.encoded;
    int key2 = 0x1ac87f ^ IntKeyDecoder.keyOf("\u06e6\u06e0\u06e2");
    builder.append(StringDecoderD.decode(encoded2, 0x1aa7af ^ IntKeyDecoder.keyOf("\u06df\u06e5\u06e4"), 0x1ac1a5 ^ IntKeyDecoder.keyOf("\u06e6\u06e2\u06e3"), key2));
    short[] encoded3 = NumberInputDialog.encoded;
    int key3 = 0x1ab045 ^ IntKeyDecoder.keyOf("\u06e3\u06e4\u06e8");
    defaultView.setText(builder.append(Tools.format(StringDecoderD.decode(encoded3, 0x1ab9d4 ^ IntKeyDecoder.keyOf("\u06e4\u06df\u06e2"), 0x1ac586 ^ IntKeyDecoder.keyOf("\u06e7\u06e3\u06e1"), key3), new Object[] { Integer.valueOf(this.defaultValue) })).toString());
    defaultView.setOnClickListener(this);
    EditText text = (EditText)view.findViewById(0x7f11a8af ^ 0x79d ^ IntKeyDecoder.keyOf("\u06e1\u06e7\u06e5"));
    short[] encoded4 = NumberInputDialog.encoded;
    int key4 = 0x1abe45 ^ IntKeyDecoder.keyOf("\u06e5\u06e1\u06e0");
    text.setText(Tools.format(DecoderJ.decode(encoded4, 0xdc16 ^ IntKeyDecoder.keyOf("\u06e0\u06e0"), 0x1ab24b ^ IntKeyDecoder.keyOf("\u06e2\u06df\u06e5"), key4), new Object[] { Long.valueOf(this.isLong ? getLongValue() : this.value) }));
    text.setDataType(this.dataType);
    this.textRef = new WeakReference<>(text);
    HexConverter converter = (HexConverter)view.findViewById(0x7f118121 ^ 0x22b1 ^ 0xbcd ^ IntKeyDecoder.keyOf("\u06df\u06e8\u06e8"));
    converter.setTag(new Object[] { text, Integer.valueOf(4) });
    converter.setVisibility(this.showConverter ? View.VISIBLE : View.GONE);
    converter.setUseXor(this.useXor);
    AlertDialog dialog = DialogHelper.createDefaultBuilder().setView(InternalKeyboard.wrap(view)).setPositiveButton(2131165341, this).setNegativeButton(2131165345, null).create();
    DialogHelper.setShowCallback(dialog, this);
    this.dialogRef = new WeakReference<>(dialog);
    DialogHelper.setupEditText(dialog, text);
  }
  
  @Override
  public void show()
  {
    showDialog();
  }
  
  @Override
  public void onClick(View view)
  {
    if ((view != null) && (view.getId() == 2131427373))
    {
      EditText text = (EditText)this.textRef.get();
      if (text != null)
      {
        short[] encoded = NumberInputDialog.encoded;
        int key = 0x1aa6ec ^ IntKeyDecoder.keyOf("\u06df\u06e3\u06e1");
        text.setText(Tools.format(StringDecoderI.decode(encoded, 0x1ac1d3 ^ IntKeyDecoder.keyOf("\u06e6\u06e3\u06e7"), 0x1ac627 ^ IntKeyDecoder.keyOf("\u06e7\u06e8\u06e5"), key), new Object[] { Integer.valueOf(this.defaultValue) }));
      }
    }
    else
    {
      onClick((DialogInterface)this.dialogRef.get(), DialogInterface.BUTTON_POSITIVE);
    }
  }
  
  @Override
  public void onShow(DialogInterface dialog)
  {
    Tools.setButtonListener(dialog, DialogInterface.BUTTON_POSITIVE, null, this, (EditText)this.textRef.get());
  }
  
  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder(StringResolver.getText(this.titleId)).append(' ');
    short[] encoded = NumberInputDialog.encoded;
    int key = 0xd08d ^ IntKeyDecoder.keyOf("\u06e6\u06e7");
    return builder.append(Tools.format(DecoderM.decode(encoded, 0x1ac8f3 ^ IntKeyDecoder.keyOf("\u06e8\u06e0\u06e7"), 0x1aba9d ^ IntKeyDecoder.keyOf("\u06e4\u06e6\u06e0"), key), new Object[] { Integer.valueOf(this.value) })).append(' ').append(getMessage()).toString();
  }
}

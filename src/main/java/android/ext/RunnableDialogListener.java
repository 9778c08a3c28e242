/*
 * On any button, logs the action with a decoded suffix, passes the label to
 * ConfigUpdater.startIntents, then logs the action again with a second suffix. The two verbose
 * lines bracket the call.
 */
package android.ext;

import android.content.DialogInterface;
import android.fix.DecoderF;
import android.lang.IntKeyDecoder;

import lasm.DecoderL;

class RunnableDialogListener implements DialogInterface.OnClickListener
{
  private static final short[] encodedShorts = { 2170, 2144, 2161, 2162, 2160, 3017, 3027, 3010, 3008, 3011 };
  private final String label;
  private final Runnable action;
  
  RunnableDialogListener(Runnable action, String label)
  {
    super();
    this.action = action;
    this.label = label;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The action only appears in the log text through its toString; this class never runs it.
    AppLogger.verbose(
        this.action
      + DecoderF.decode(encodedShorts, 0xdc5c ^ IntKeyDecoder.decode("\u06e3\u06df"), 0x1aaedb ^ IntKeyDecoder.decode("\u06e1\u06e2\u06df"), 0xd43f ^ IntKeyDecoder.decode("\u06e4\u06e3")));
    // If startIntents throws, the second log line is skipped.
    ConfigUpdater.startIntents(label);
    AppLogger.verbose(
        this.action
      + DecoderL.decode(encodedShorts, 0x1ac8e9 ^ IntKeyDecoder.decode("\u06e8\u06e0\u06e4"), 0x1ab9cd ^ IntKeyDecoder.decode("\u06e4\u06df\u06e3"), 0x1aa0f2 ^ IntKeyDecoder.decode("\u06e0\u06e1\u06e2")));
  }
}

/*
 * Handles a click in a dialog. The neutral button stores the int given at construction as a
 * preference through PreferenceEditor and commits it at once. Any other button passes each record
 * in the shared entries array to ConfigUpdater.runOrPrompt.
 */
package android.ext;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.lang.IntKeyDecoder;

import luaj.a.HexStringDecoder;

class EntryDialogListener implements DialogInterface.OnClickListener
{
  private static final short[] encodedShorts = { 313, 289, 291, 314, 359, 293, 294, 302 };
  /**
   * Value that the neutral button stores; the onClick parameter of the same name hides it, so the
   * code reads it through this.
   */
  private final int which;
  private final SparseArray<Object> entries; 
  
  EntryDialogListener(int which, SparseArray<Object> entries)
  {
    super();
    this.which = which;
    this.entries = entries;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (which == DialogInterface.BUTTON_NEUTRAL) {
      new PreferenceEditor().putInt(HexStringDecoder.decode(encodedShorts, 0x1aa7e0 ^ IntKeyDecoder.decode("\u06df\u06e6\u06e7"), 0x1ac209 ^ IntKeyDecoder.decode("\u06e6\u06e5\u06e0"), 0x1aaaf1 ^ IntKeyDecoder.decode("\u06e0\u06e7\u06e2")), this.which).commit();
    } else {
      for (int i = 0; i < entries.size(); i++) {
        // Each value must be a ServiceRecord or the cast throws ClassCastException; an empty array
        // does nothing.
        ServiceRecord record = (ServiceRecord) entries.valueAt(i);
        ConfigUpdater.runOrPrompt(record.target, null);
      }
    }
  }
}

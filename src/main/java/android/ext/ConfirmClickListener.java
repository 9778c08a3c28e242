/*
 * Runs when the user confirms the save dialog that SelectionButton shows. It flushes the SlotTable
 * of collected values, then writes one decoded line if a script is being recorded.
 */
package android.ext;

import android.content.DialogInterface;
import android.lang.IntKeyDecoder;

import lasm.DecoderK;

class ConfirmClickListener
implements DialogInterface.OnClickListener {
	// Encoded text, decoded at runtime
	private static final short[] ENCODED = {441, 438, 496, 418, 437, 422, 437, 418, 420, 496, 430, 493, 496, 446,
			441, 444, 496, 420, 440, 437, 446, 496, 439, 439, 510, 419, 437, 420, 390, 433, 444, 421, 437, 419, 504,
			418, 437, 422, 437, 418, 420, 505, 496, 437, 446, 436, 474};
	final SelectionButton owner;
  private final SlotTable result;

  ConfirmClickListener(SelectionButton m, SlotTable results) {
		owner = m;
    result = results;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The table holds only the entries gathered by saveSelection, so flushing it acts on exactly
    // the count the dialog showed.
    result.flushEntries();

		LuaScriptWriter writer;
		writer = MainService.instance.scriptWriter;
		if (writer != null) {
			writer.write(DecoderK.decode(ENCODED,
					0x1aaf61 ^ IntKeyDecoder.toInt("\u06e1\u06e6\u06e6"),
					0x1ac98c ^ IntKeyDecoder.toInt("\u06e8\u06e6\u06e1"),
					0x1ab795 ^ IntKeyDecoder.toInt("\u06e3\u06e1\u06e3")));
		}
	}
}

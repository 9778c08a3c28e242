package android.ext;

import android.decode.StringDecoderF;
import android.lang.IntKeyDecoder;
import android.text.Editable;

import luaj.DecoderP;

/**
 * Waits for the result of a preference task opened by SuggestionClickListener, then writes a
 * formatted value over a stored range of an edit field. The result code is not read. The callback
 * first detaches itself from the task. It then XORs the value with Config.idMask, formats it, and
 * replaces the start–end range. If that range is no longer valid, it replaces the whole text
 * instead. Focus returns to the editor either way.
 */
class ReplaceCallback implements TaskCallback {
	// Encoded string data
	private static final short[] ENCODED = {2904, 2897, 2841, 1314, 1285, 1293, 1288, 1281, 1280, 1348, 1302, 1281, 1300,
			1288, 1285, 1287, 1281, 1348, 1296, 1281, 1308, 1296};
	private final BasePreference task;
	final SuggestionClickListener parent;
	private final long value;
	private final EditText editor;
	private final int start;
	private final int end;
	private final Editable text;

	ReplaceCallback(SuggestionClickListener parent, BasePreference task, long value, EditText editor, int start, int end, Editable text) {
		this.parent = parent;
		this.task = task;
		this.value = value;
		this.editor = editor;
		this.start = start;
		this.end = end;
		this.text = text;
	}

	@Override
	public void onResult(int result) {
		// Clearing the callback first means later results from the same task no longer reach this
		// object.
		this.task.setCallback(null);
		int key = 0xd78a ^ IntKeyDecoder.decodeInt("\u06e8\u06df");
		String s = Tools.format(DecoderP.decode(ENCODED, 0x1aab07 ^ IntKeyDecoder.decodeInt("\u06e0\u06e1\u06e8"), 0x1aba29 ^ IntKeyDecoder.decodeInt("\u06e4\u06e2\u06e8"), key), new Object[] {
			Long.valueOf(this.value ^ Config.idMask)
		});
		try {
			this.editor.setSelection(this.start, this.end);
			this.text.replace(this.start, this.end, s);
		} catch(IndexOutOfBoundsException e) {
			int errorKey = 0x1aa240 ^ IntKeyDecoder.decodeInt("\u06df\u06e0\u06e5");
			AppLogger.fatal(StringDecoderF.decode(ENCODED, 0x1ac58f ^ IntKeyDecoder.decodeInt("\u06e7\u06e3\u06e8"), 0x1abe17 ^ IntKeyDecoder.decodeInt("\u06e5\u06e3\u06e2"), errorKey), e);
			this.editor.setText(s);
		}
		this.editor.requestFocus();
	}
}

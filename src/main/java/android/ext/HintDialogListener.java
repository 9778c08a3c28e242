package android.ext;

import android.lang.IntKeyDecoder;

import com.jiusui.nb.HexXorDecoder;

class HintDialogListener implements TaskCallback {
	final LevelOption owner;

	HintDialogListener(LevelOption option) {
		owner = option;
	}

	@Override
	public void showHelp(int level) {
		StringBuilder message = null;

		// Only bits 1 and 8 add text. A level with only bits 2 or 4 gives no message and shows no
		// dialog.
		if ((level & 1) != 0) {
			message = new StringBuilder();
			message.append(StringResolver.getText(2131166024/*2131166024 R.string.hint_region*/));
		}
		if ((level & 8) != 0) {
			if (message == null) {
				message = new StringBuilder();
			} else {
				// The separator is added only when the region hint came before the value hint.
				message.append(HexXorDecoder.decode(encodedStrings, 0xdc7b ^ IntKeyDecoder.decodeKey("\u06e4\u06df"), 0x1ac621 ^ IntKeyDecoder.decodeKey("\u06e7\u06e8\u06e4"), 0x1ac134 ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e0")));
			}
			message.append(StringResolver.getText(2131166025/*2131166025 R.string.hint_value*/));
		}

		if (message != null) {
			DialogHelper.showBuilder(DialogHelper.createDefaultBuilder().setMessage(message.toString()).setPositiveButton(2131165341/*2131165341 R.string.iknow*/, null));
		}
	}

	private static final short[] encodedStrings = {864, 864};
}

package android.ext;

import android.lang.IntKeyDecoder;

import luaj.DecoderP;

class LevelOption extends Config.OptionMultiChoice {
	LevelOption(int titleId, int defaultValue, int[] values, int value, String key, boolean inScript) {
		super(titleId, defaultValue, values, value, key, inScript);
	}

	@Override
	protected void initItems() {
		super.initItems();
		if (itemValues == null) {
			int[] values = new int[4];

			// The suffix is built once and shared by all four labels.
			String labelBinder = DecoderP.decode(encodedStrings, 0x1abdc3 ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06df"), 0x1ac5e4 ^ IntKeyDecoder.decodeKey("\u06e7\u06e6\u06e5"), 0x1acd12 ^ IntKeyDecoder.decodeKey("\u06e6\u06df\u06e8")) + StringResolver.getText(2131165381/*2131165381 R.string.lvl*/) + ')';
			CharSequence[] label = new CharSequence[4];

			// labels are numbered 1..4 while the values are bit flags
			values[0] = 1;
			label[0] = 1 + labelBinder;

			values[1] = 2;
			label[1] = 2 + labelBinder;

			values[2] = 4;
			label[2] = 3 + labelBinder;

			values[3] = 8;
			label[3] = 4 + labelBinder;

			itemValues = values;
			itemLabels = label;
			checkedCache = null;

			// An existing listener is kept; one is created only if none is set.
			if (listener == null) {
				listener = new HintDialogListener(this);
			}
		}
	}

	private static final short[] encodedStrings = {3197, 3189};
}

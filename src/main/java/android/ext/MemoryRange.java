package android.ext;

import android.widget.EditText;

/** The start and end address fields of a search: hex addresses, an empty or zero end for no end. */
class MemoryRange {
	final EditText from;
	final EditText to;
	/** Which field setAddress fills: 0 the start, 1 the end, 2 both (a search at that one address). */
	int type;

	MemoryRange(EditText from, EditText to) {
		this.from = from;
		this.to = to;
	}

	void setType(int type) {
		this.type = type;
	}

	void setAddress(String address) {
		if (type != 1) from.setText(address);
		if (type != 0) to.setText(address);
	}

	/** The start (index 0) or end address of the fields. */
	long get(int index) {
		return parseAddress(index, from, String.valueOf(from.getHint()), to, String.valueOf(to.getHint()));
	}

	/**
	 * Parses the start field (index 0) or the end field; an end before the start is an error. On
	 * an error the field takes the focus and the message names its label.
	 */
	static long parseAddress(int index, EditText start, String startLabel, EditText end, String endLabel) {
		EditText field = index == 0 ? start : end;
		String text = field.getText().toString().trim();
		long address = 0;
		boolean valid = true;
		try {
			if (text.length() != 0) address = NumberParser.parseLong(text, 16);
		} catch (NumberFormatException e) {
			valid = false;
		}
		if (valid && index != 0 && address != 0) {
			valid = Long.compareUnsigned(address, parseAddress(0, start, startLabel, end, endLabel)) >= 0;
		}
		if (!valid) {
			field.requestFocus();
			throw new NumberFormatException(Tools.format(StringResolver.getText(R.string.invalid_param),
					index == 0 ? startLabel : endLabel, text));
		}
		return address;
	}
}

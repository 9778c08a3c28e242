package android.ext;

import android.content.DialogInterface;
import android.lang.IntKeyDecoder;
import android.text.Editable;

import com.jiusui.nb.HexXorIndexDecoder;

import java.util.ArrayList;

/**
 * Handles a pick from a list of replacement choices for a start–end range of an edit field. A
 * non-null string choice replaces the range at once. A null entry instead opens the
 * restore-settings preference with a ReplaceCallback, which writes the formatted value later. An
 * index outside the list replaces nothing and only refocuses the field. Any throwable is logged at
 * debug level together with the index, so the dialog callback itself never throws.
 */
class SuggestionClickListener implements DialogInterface.OnClickListener {
	// Encoded string data
	private static final short[] ENCODED = {1710, 1673, 1665, 1668, 1677, 1676, 1736, 1690, 1677, 1688, 1668, 1673, 1675,
			1677, 1736, 1692, 1677, 1680, 1692, 2168, 2133, 2120, 2163, 2143, 2142, 2118, 2133, 2114, 2116, 2133, 2114,
			2064, 2134, 2129, 2137, 2140, 2133, 2132, 2064, 2119, 2137, 2116, 2136, 2064};
	final HexConverter converter;
	private final ArrayList choices;
	private final EditText target;
	private final int start;
	private final int end;
	private final Editable text;
	private final long value;

	SuggestionClickListener(HexConverter converter, ArrayList items, EditText target, int start, int end, Editable text, long value) {
		this.converter = converter;
		this.choices = items;
		this.target = target;
		this.start = start;
		this.end = end;
		this.text = text;
		this.value = value;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// Negative ids, such as dialog button constants, and indexes past the end are ignored.
			if((which >= 0) && (which < this.choices.size())) {
				String s = (String) this.choices.get(which);
				// A null entry marks the choice that is resolved later through the preference task
				// rather than inserted directly.
				if(s == null) {
					BasePreference t = Config.get(R.id.configlist_restoresettings);
					t.setCallback(new ReplaceCallback(this, t, this.value, this.target, this.start, this.end, this.text));
					t.show();
				} else {
					try {
						this.target.setSelection(this.start, this.end);
						this.text.replace(this.start, this.end, s);
					} catch(IndexOutOfBoundsException e) {
						int key = 0x1abc08 ^ IntKeyDecoder.decodeInt("\u06e4\u06e8\u06e4");
						AppLogger.fatal(IntKeyDecoder.decode(ENCODED, 0x1aa765 ^ IntKeyDecoder.decodeInt("\u06df\u06e2\u06e8"), 0x1ac273 ^ IntKeyDecoder.decodeInt("\u06e6\u06e8\u06e2"), key), e);
						this.target.setText(s);
					}
				}
			}
			// Focus returns to the field whether or not anything was replaced.
			this.target.requestFocus();
		} catch(Throwable t) {
			int key = 0x1aa02c ^ IntKeyDecoder.decodeInt("\u06df\u06e8\u06e5");
			AppLogger.debug(HexXorIndexDecoder.decode(ENCODED, 0x1ac9b4 ^ IntKeyDecoder.decodeInt("\u06e8\u06e6\u06e5"), 0x1ab9d0 ^ IntKeyDecoder.decodeInt("\u06e4\u06df\u06e4"), key).concat(String.valueOf(which)), t);
		}
	}

}

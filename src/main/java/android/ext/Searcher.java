package android.ext;

import android.content.Context;
import android.util.SparseArray;
import android.fix.ViewInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The search panel of the search dialogs: value, value types, sign mode, fuzzy option, memory
 * range and result limit. Kind 0 shows all but the four sign buttons (AddressRangeDialog,
 * ScriptDialog); kind 1 only the types, range and limit (SearchDialog's start of a search of
 * unknown values); kind 2 the value with the sign buttons in place of the sign choice
 * (SearchDialog's refine).
 */
class Searcher {
	/** Set while a search runs: SearchDialog's start button then sends its search at once. */
	static boolean searching;

	final MemoryRange memoryRange;
	private final View view;
	private final EditText value;
	private final EditText limit;
	private final ViewGroup types;
	private final RadioGroup signs;
	private final CheckBox fuzzy;

	/** The panel of the kind with the types of mode checked. */
	Searcher(int kind, int mode) {
		view = ViewInflater.inflate(R.layout.search_panel, null);
		value = (EditText) view.findViewById(R.id.search_value);
		limit = (EditText) view.findViewById(R.id.search_limit);
		types = (ViewGroup) view.findViewById(R.id.search_types);
		signs = (RadioGroup) view.findViewById(R.id.search_signs);
		fuzzy = (CheckBox) view.findViewById(R.id.search_fuzzy);
		memoryRange = new MemoryRange((EditText) view.findViewById(R.id.search_from), (EditText) view.findViewById(R.id.search_to));
		value.setVisibility(kind == 1 ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.search_buttons).setVisibility(kind == 2 ? View.VISIBLE : View.GONE);
		signs.setVisibility(kind == 0 ? View.VISIBLE : View.GONE);
		fuzzy.setVisibility(signs.getVisibility());
		Context context = view.getContext();
		for (int i = 0; i < PackedValue.NAMES.length; i++) {
			CheckBox box = new CheckBox(context);
			box.setText(PackedValue.NAMES[i]);
			box.setChecked((mode >> i & 1) != 0);
			types.addView(box);
		}
	}

	/** Puts back the text, sign mode and fuzzy option a dialog saved. */
	void restore(String text, int sign, boolean fuzzyOn) {
		value.setText(text);
		int i = 29 - Integer.numberOfTrailingZeros(sign);
		signs.check(signs.getChildAt(i >= 0 && i < signs.getChildCount() ? i : 0).getId());
		fuzzy.setChecked(fuzzyOn);
	}

	/** The types of mode (all when it has none) as choices. */
	SparseArray<Object> typeChoices(int mode) {
		return BaseValue.typeNames((mode & 127) != 0 ? mode : 127);
	}

	void setTitle(String title) {
		((TextView) view.findViewById(R.id.search_title)).setText(title);
	}

	/** The sign buttons' clicks go to the listener. */
	void setListener(View.OnClickListener listener) {
		ViewGroup buttons = (ViewGroup) view.findViewById(R.id.search_buttons);
		for (int i = 0; i < buttons.getChildCount(); i++) buttons.getChildAt(i).setOnClickListener(listener);
	}

	View getView() {
		return view;
	}

	EditText getEditText() {
		return value;
	}

	String getSearchText() {
		return value.getText().toString().trim();
	}

	/** The checked types; 0 when none is. */
	int getMode() {
		int mode = 0;
		for (int i = 0; i < types.getChildCount(); i++) {
			if (((CheckBox) types.getChildAt(i)).isChecked()) mode |= 1 << i;
		}
		return mode;
	}

	/** The chosen sign mode: 1 << 29 equal, 1 << 28 not equal, 1 << 27 larger, 1 << 26 smaller. */
	int getSignMask() {
		int i = signs.indexOfChild(signs.findViewById(signs.getCheckedRadioButtonId()));
		return 1 << 29 - Math.max(i, 0);
	}

	boolean isFuzzy() {
		return fuzzy.isChecked();
	}

	int getOption() {
		return isFuzzy() ? 1 : 0;
	}

	/** How far a found value may lie outside the searched limits: 1 when fuzzy. */
	long getBase() {
		return getOption();
	}

	/** The start (0) or end (1) address. */
	long getBound(int index) {
		return memoryRange.get(index);
	}

	/** The most results to keep; 0 for no limit. */
	long getMaxResults() {
		String text = limit.getText().toString().trim();
		return text.length() == 0 ? 0 : NumberParser.parseLong(text, 10);
	}

	/** The lower and upper limit of "a~b" (or of one value) widened by base on each side. */
	static long[] parseLimits(String text, long base) {
		String[] bounds = text.split("~", -1);
		if (bounds.length > 2) throw new NumberFormatException(StringResolver.getText(R.string.one_separator) + " ~");
		long low = NumberParser.parse(null, bounds[0], PackedValue.INTEGER_TYPES, true).value;
		long high = bounds.length == 1 ? low : NumberParser.parse(null, bounds[1], PackedValue.INTEGER_TYPES, true).value;
		return new long[] {Math.min(low, high) - base, Math.max(low, high) + base};
	}
}

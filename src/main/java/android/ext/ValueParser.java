package android.ext;

import android.widget.EditText;

/** The search dialog base under the name SearchDialog and the value dialogs use; SearchDialogBase does the work. */
public abstract class ValueParser extends SearchDialogBase {
	public ValueParser(int titleId, int iconId) {
		super(titleId, iconId);
	}

	static void report(NumberFormatException e, EditText field) {
		showError(e, field);
	}
}

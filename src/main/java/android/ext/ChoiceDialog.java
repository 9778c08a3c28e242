/*
 * Presents a list of entries in a dialog and reports the chosen one to the caller's listener. The
 * constructor builds the entries, then either selects the only entry at once or shows the dialog
 * with this object as the click handler. A click maps the list position to the entry's rank, may
 * pass tag and rank to PackedValue.parseValue, and then forwards the rank.
 */
package android.ext;

import android.decode.ShortString;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.lang.KeyTable;
import android.util.SparseIntArray;

public class ChoiceDialog implements DialogInterface.OnClickListener {

	final CountedText[] items;

	public ChoiceDialog(SparseArray<Object> names, SparseIntArray sourceIndexes,
			String tag, String title, DialogInterface.OnClickListener listener) {
		items = PackedValue.buildEntries(names, sourceIndexes);
		// tag and listener must be assigned before the single-entry shortcut below calls onClick,
		// which reads both.
		this.tag = tag;
		this.listener = listener;
		// a single entry is chosen right away without showing the dialog
		if (names.size() == 1) onClick(null, 0);
		else 
			DialogHelper.showBuilder(DialogHelper.createBuilder(Tools.getContext())  
			.setCustomTitle(Tools.titleView(title))
			.setAdapter(new ChoiceAdapter(this, MainService.context, items), this)
			.setNegativeButton(StringResolver.getText(2131165345), null));
	}
	
	public ChoiceDialog(SparseArray<Object> names, String tag, String title, DialogInterface.OnClickListener listener) {
		// Delegates with null source indexes.
		this(names, null, tag, title, listener);
	}

	private final String tag;
	private final DialogInterface.OnClickListener listener;
	private static final short[] encodedShorts = new short[] {2954};


	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The clicked position is mapped to the entry's rank, and the listener receives that
			// rank, not the position.
			int index = items[which].rank;
			// parseValue is skipped when tag equals the decoded string. If it throws
			// NumberFormatException, the error is shown and the dialog stays open without calling
			// the listener.
			if (!ShortString.decode(encodedShorts, 0x1aa7bc ^ KeyTable.lookup("\u06df\u06e5\u06e2"), 0x1aab5f ^ KeyTable.lookup("\u06e0\u06e4\u06e2"), 0x1abca7 ^ KeyTable.lookup("\u06e3\u06e8\u06e2")).equals(tag)) PackedValue.parseValue(0L, tag, index);
			if (dialog != null) Tools.dismiss(dialog);
			listener.onClick(dialog, index);
		} catch (NumberFormatException ne) {
			SearchDialogBase.showError(ne, null);
		}
	}

}

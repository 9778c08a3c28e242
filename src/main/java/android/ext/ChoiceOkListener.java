package android.ext;

import android.content.DialogInterface;

/** Stores the checked export options as bits (option i is bit i) and exports with them. */
class ChoiceOkListener implements DialogInterface.OnClickListener {
	final ItemExportDialog owner;
	private final boolean[] checked;

	ChoiceOkListener(ItemExportDialog owner, boolean[] checked) {
		this.owner = owner;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int flags = 0;
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) flags |= 1 << i;
		}
		Config.exportOptions = flags;
		Config.save();
		owner.exportSelection(flags);
	}
}

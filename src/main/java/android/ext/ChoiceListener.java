package android.ext;

import android.content.DialogInterface;

/** Keeps the export options' checked array, shared with ChoiceOkListener, in step with the list. */
class ChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	final ItemExportDialog owner;
	private final boolean[] checked;

	ChoiceListener(ItemExportDialog owner, boolean[] checked) {
		this.owner = owner;
		this.checked = checked;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		checked[which] = isChecked;
	}
}

package android.ext;

import android.content.DialogInterface;

/** Takes the value type picked for a flag-array selection and saves the selection with it. */
class SelectionTypeListener implements DialogInterface.OnClickListener {
	final SelectionButton owner;

	SelectionTypeListener(SelectionButton owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int type) {
		owner.mode = type;
		owner.saveSelection();
	}
}

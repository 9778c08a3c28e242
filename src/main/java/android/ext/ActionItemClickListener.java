package android.ext;

import android.content.DialogInterface;

/**
 * The four items of the selection menu: select all, invert the selection, remove the selected
 * items (after a confirmation, in WriteConfirmListener), and edit them: the saved list's in the
 * offset dialog, the results' by adding them to the saved list.
 */
class ActionItemClickListener implements DialogInterface.OnClickListener {
	final ActionMenuButton button;
	private final int count;
	private final Object selection;

	ActionItemClickListener(ActionMenuButton button, int count, Object selection) {
		this.button = button;
		this.count = count;
		this.selection = selection;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MainService service = button.service;
		if (which < 2) {
			if (selection instanceof boolean[]) {
				boolean[] rows = (boolean[]) selection;
				for (int i = 1; i < rows.length - 1; i++) rows[i] = which == 0 || !rows[i];
				service.resultAdapter.notifyDataSetChanged();
			} else if (selection instanceof android.data.SelectionList) {
				((android.data.SelectionList) selection).selectAll(which == 1);
				service.savedList.notifyDataSetChanged();
			}
		} else if (count == 0) {
			Tools.toast(R.string.batch_action_no_result);
		} else if (which == 2) {
			DialogHelper.showBuilder(DialogHelper.createDefaultBuilder()
					.setMessage(StringResolver.getText(R.string.invalid_address) + " (" + count + ')')
					.setPositiveButton(StringResolver.getText(R.string.yes), new WriteConfirmListener(this))
					.setNegativeButton(StringResolver.getText(R.string.cancel), null));
		} else if (button.onSavedList) {
			new QuantityDialog(null).onClick(null);
		} else {
			new BatchActionButton(service).onClick(null);
		}
	}
}

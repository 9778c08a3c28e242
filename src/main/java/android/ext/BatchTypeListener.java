package android.ext;

import android.content.DialogInterface;

/**
 * Finishes the batch action on a flag-array selection once a value type is picked: each selected
 * row whose result has that type is added to the saved list, unless the list holds its address
 * with that type already.
 */
class BatchTypeListener implements DialogInterface.OnClickListener {
	final BatchActionButton owner;
	private final Object selection;
	private final int count;

	BatchTypeListener(BatchActionButton owner, Object selection, int count) {
		this.owner = owner;
		this.selection = selection;
		this.count = count;
	}

	@Override
	public void onClick(DialogInterface dialog, int type) {
		MainService service = owner.service;
		boolean[] rows = (boolean[]) selection;
		LookupResult found = new LookupResult();
		for (int i = 1; i < rows.length - 1; i++) {
			if (!rows[i]) continue;
			long address = service.flagStyles.positionToOffset(i);
			service.resultTable.find(address, type, found);
			if (!found.found) continue;
			if (service.savedList.findByAddress(address, type) == null) {
				service.savedList.addItem(new LevelValue(new BaseValue(address, found.value, type)), (byte) 0, false);
			}
		}
		service.savedList.notifyDataSetChanged();
		service.savedList.update();
		Tools.toast(Tools.format(StringResolver.getText(R.string.batch_action_ok), new Object[]{count}));
	}
}

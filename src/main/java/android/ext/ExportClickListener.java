package android.ext;

import android.content.DialogInterface;

/** The exported text's buttons: copy puts it on the clipboard, search runs it as a new search. */
class ExportClickListener implements DialogInterface.OnClickListener {
	final ItemExportDialog owner;
	private final String text;

	ExportClickListener(ItemExportDialog owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_NEUTRAL) {
			MainService.instance.copyText(null, text, StringResolver.getText(R.string.misc_clipboard));
			return;
		}
		try {
			AddressRangeDialog.exportSearch(text, MainService.getMode(), false, 1 << 29, 0L, 0L, true, 0L);
		} catch (NumberFormatException e) {
			SearchDialogBase.showError(e, null);
		}
	}
}

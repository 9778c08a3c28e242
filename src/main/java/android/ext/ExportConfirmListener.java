package android.ext;

import android.content.DialogInterface;

/** After the size warning is accepted, shows the exported text with its buttons. */
class ExportConfirmListener implements DialogInterface.OnClickListener {
	final ItemExportDialog owner;
	private final String text;
	private final ExportClickListener listener;

	ExportConfirmListener(ItemExportDialog owner, String text, ExportClickListener listener) {
		this.owner = owner;
		this.text = text;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showConfirm(text, listener);
	}
}

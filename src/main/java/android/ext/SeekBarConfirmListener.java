/*
 * Handles the positive button of the progress dialog by starting a search with the global mode,
 * kind flag 536870912 and the bar's progress plus one as the extra argument.
 */
package android.ext;

import android.content.DialogInterface;
import android.lang.IntKeyDecoder;
import android.widget.SeekBar;

import luaj.a.ByteStringDecoder;

class SeekBarConfirmListener implements DialogInterface.OnClickListener {
	private static final short[] encodedShorts = { 1775 };

	final SearchDialog owner;
	private final SeekBar bar;

	SeekBarConfirmListener(SearchDialog owner, SeekBar bar) {
		this.owner = owner;
		this.bar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			int mode = MainService.getMode() & 127;
			int key = 0x1aa9a1 ^ IntKeyDecoder.keyOf("\u06e1\u06e7\u06e4");
			SearchDialog.sendSearchCommand(
					ByteStringDecoder.decode(encodedShorts, 0x1ac509 ^ IntKeyDecoder.keyOf("\u06e7\u06df\u06e1"),
							0x1ac98a ^ IntKeyDecoder.keyOf("\u06e8\u06e5\u06e8"), key),
					mode, 536870912, 1 + bar.getProgress(),
					owner.searcher.getBound(0), owner.searcher.getBound(1), owner.searcher.getMaxResults());
		} catch (NumberFormatException nfe) {
			// Parse or connection errors are shown on the owner's edit text instead of being
			// thrown.
			SearchDialogBase.showError(nfe, owner.searcher.getEditText());
		}
	}
}

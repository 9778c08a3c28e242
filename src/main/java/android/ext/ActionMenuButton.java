package android.ext;

import android.decode2.StrDecoderB;
import android.fix.StringDecoderG;
import android.lang.IntKeyDecoder;
import android.view.View;

/**
 * Menu button offering actions on the current selection. onSavedList tells whether the selection
 * is the saved list's (else the search results'); it is only stored here and is read by the
 * listeners that act on it.
 */
class ActionMenuButton extends TaggedMarker {
	// Encoded text, decoded at runtime
	private static final short[] ENCODED = {1776, 1784, 1283, 1283, 1283};
	final boolean onSavedList;
	final MainService service;
	
	public ActionMenuButton(MainService ms, boolean onSavedList)
	{
		super(R.string.C1, R.drawable.edit_static);
		service = ms;
		this.onSavedList = onSavedList;
	}
	
	@Override
	public void onClick(View view)
	{
		// The selection and count are read once, so the labels and the listener all use the same
		// snapshot.
		Object selection = service.getSelection();
		int matchCount = Tools.countSelected(selection);
		
		// The same count suffix goes on two of the four items. A later change in the selection
		// does not update it.
		String suffix = StrDecoderB.decode(ENCODED,
				0x1ab664 ^ IntKeyDecoder.toInt("\u06e3\u06e2\u06e3"),
				0x1abe5c ^ IntKeyDecoder.toInt("\u06e5\u06e6\u06df"),
				0x1aa1d0 ^ IntKeyDecoder.toInt("\u06df\u06df\u06e0"))
			+ matchCount + ')';
		String[] items = new String[]
			{
				StringResolver.getText(R.string.A1),
				StringDecoderG.decode(ENCODED,
					0x1abe84 ^ IntKeyDecoder.toInt("\u06e5\u06e7\u06e8"),
					0x1ab69d ^ IntKeyDecoder.toInt("\u06e3\u06e4\u06df"),
					0x1abce5 ^ IntKeyDecoder.toInt("\u06e4\u06df\u06e6")),
				StringResolver.getText(R.string.invalid_address) + suffix,
				StringResolver.getText(R.string.C1) + suffix,
			};
		
		// The listener gets the count and selection shown in the labels, not ones read again on
		// click.
		DialogHelper.showBuilder(
			DialogHelper.createDefaultBuilder()
				.setItems(items, new ActionItemClickListener(this, matchCount, selection))
				.setNegativeButton(StringResolver.getText(2131165345), null)
		);
	}
}

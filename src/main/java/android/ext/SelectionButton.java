/*
 * Gathers the selected values into a SlotTable and asks the user to confirm saving them. onClick
 * resets mode to 0 and calls saveSelection. With a boolean[] selection and mode 0, a ChoiceDialog
 * first asks which types to save, handled by SelectionTypeListener. With a nonzero mode, aligned
 * values of that type found in the result table are gathered. Other selections are collected by
 * MainService. ConfirmClickListener then receives the filled table.
 */
package android.ext;

import android.fix.StringDecoderG;
import android.lang.IntKeyDecoder;
import android.util.SparseIntArray;
import android.view.View;

class SelectionButton extends TaggedMarker {
	// Encoded text, decoded at runtime
	private static final short[] ENCODED = {3101};
	final MainService service;
	/**
	 * 0 means ask for a type first; any other value is used as the type of the values built from
	 * the selected rows.
	 */
	int mode = 0;
	
	public SelectionButton(MainService ms)
	{
		super(R.string.save_selection, R.drawable.select_static);
		service = ms;
	}
	
	void saveSelection()
	{
		Object selection = service.getSelection();
		
		SlotTable results = new SlotTable();
		SlotTable resultList = service.resultTable;
		LookupResult tmp = new LookupResult();
		
		SparseIntArray typeToCount;
		int saveCount;
		
		if (selection instanceof boolean[])
		{
			if (0 == mode)
			{
				typeToCount = new SparseIntArray();
				android.util.SparseArray<Object> values = BaseValue.typeNames(service.flagStyles.computeFlags((boolean[])selection, typeToCount));
				
				// When no types are counted, control falls through to an empty table and the
				// nothing_to_save toast.
				if (typeToCount.size() > 0)
				{
					// Let the user select the types of numbers to store
					new ChoiceDialog(
						values,
						typeToCount,
						StringDecoderG.decode(ENCODED,
							0x1ac1a8 ^ IntKeyDecoder.toInt("\u06e6\u06e2\u06e4"),
							0x1ab31c ^ IntKeyDecoder.toInt("\u06e2\u06e6\u06e1"),
							0x1ac4e2 ^ IntKeyDecoder.toInt("\u06e8\u06df\u06e6")),
						StringResolver.getText(2131165423),
						new SelectionTypeListener(this)
					);
					return;
				}
			}
			else 
			{
				FlagStyles bf = service.flagStyles;
				
				boolean[] rows = (boolean[])selection;
				
				int last = rows.length - 1;
				// The first and last rows are skipped; with 5 rows, only indexes 1 to 3 are
				// checked.
				for (int idx = 1; idx < last; ++idx)
				{
					if (rows[idx])
					{
						BaseValue result = new BaseValue(bf.positionToOffset(idx), 0L, mode);
						// Unaligned values are skipped, and only those found in resultTable are
						// stored, with the value found there.
						if (result.isAligned())
						{
							resultList.find(result.address, result.type, tmp);
							
							if (tmp.found)
							{
								results.update(result.address, result.type, tmp.value);
							}
						}
					}
				}
				
				// Resetting here means the next call asks for the type again.
				mode = 0;
			}
		}
		else
		{
			service.collectSelection(selection, results);
		}
		
		saveCount = results.size();
		
		if (0 == saveCount)
		{
			Tools.toast(R.string.nothing_to_save);
		}
		else
		{
			DialogHelper.showBuilder(
				DialogHelper.createDefaultBuilder()
				.setCustomTitle(Tools.titleView(R.string.save_selection))
				.setMessage(Tools.format(StringResolver.getText(R.string.confirm_selection_save), new Object[]{saveCount}))
				.setPositiveButton(StringResolver.getText(2131165339), new ConfirmClickListener(this, results))
				.setNegativeButton(StringResolver.getText(2131165340), null)
				
			);
		}
	}
	
	
	@Override
	public void onClick(View view)
	{
		mode = 0;
		saveSelection();
	}
}

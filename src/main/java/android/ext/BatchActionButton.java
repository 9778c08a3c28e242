/*
 * Handles the batch-action button for the current selection, which MainService supplies together
 * with its selected count. If nothing is selected, it only shows a toast. A boolean[] selection
 * gets per-type counts from flagStyles and opens a ChoiceDialog, and BatchTypeListener receives
 * the choice along with the selection and count. For a SelectableList, it copies each selected
 * item into the saved list, refreshes that list once, shows a toast and, if a script writer
 * exists, records lines around the current settings. Any other kind of selection does nothing.
 */
package android.ext;

import android.fix.DecoderF;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lasm.LasmTextDecoder;

import luaj.DecoderP;

class BatchActionButton extends TaggedMarker {
	// Encoded text, decoded at runtime
	private static final short[] ENCODED = {2127, 1397, 1299, 1296, 1308, 1310, 1299, 1375, 1291, 1375, 1346, 1375,
			3065, 3065, 2992, 3071, 3066, 3066, 3026, 3063, 3053, 3050, 3031, 3050, 3067, 3059, 3053, 2998, 3050, 2999,
			2964, 1410, 1494, 1483, 1494, 1432, 1439, 1434, 1532, 1532};
	final MainService service;
	
	public BatchActionButton(MainService ms)
	{
		super(R.string.batch_action, R.drawable.ok_static);
		service = ms;
	}
	
	@Override
	public void onClick(View v) {
		Object selection = service.getSelection();
		int matchCount = Tools.countSelected(selection);
		
		if (0 == matchCount)
		{
			Tools.toast(R.string.batch_action_no_result);
		}
		else if (selection instanceof boolean[])
		{
			// computeFlags fills this with a count for each type, and ChoiceDialog gets it next to
			// the type names built from the same call.
			final SparseIntArray typeToCount = new SparseIntArray();
			android.util.SparseArray<Object> values = BaseValue.typeNames(service.flagStyles.computeFlags((boolean[])selection, typeToCount));
			
			new ChoiceDialog(
				values,
				typeToCount,
				DecoderP.decode(ENCODED,
					0x1ab69f ^ IntKeyDecoder.toInt("\u06e3\u06e4\u06e0"),
					0x1abdad ^ IntKeyDecoder.toInt("\u06e5\u06e0\u06e7"),
					0x1acd12 ^ IntKeyDecoder.toInt("\u06e7\u06e2\u06e8")),
				StringResolver.getText(2131165423),
				new BatchTypeListener(this, selection, matchCount));
		}
		else if (selection instanceof android.decode2.SelectableList)
		{
			@SuppressWarnings({"unchecked"})
			List<BaseValue> choices = new ArrayList<BaseValue>();
			android.decode2.SelectableList list = (android.decode2.SelectableList)selection;
			// Only selected indexes from 0 to count - 1 are kept, and each item is cast to
			// BaseValue.
			for (int i = 0, count = list.count(); i < count; ++i)
			{
				if (list.isSelected(i))
				{
					choices.add((BaseValue) list.getItem(i, null));
				}
			}
			
			LevelValue saved;
			for (BaseValue base : choices)
			{
				saved = service.savedList.findByAddress(base.address);
				// A saved entry blocks the add only if it has the same address and the same type;
				// if only the type differs, a new LevelValue is still added.
				if (saved == null || saved.type != base.type)
				{
					saved = new LevelValue(base);
					service.savedList.addItem(saved, (byte)0, false);
				}
			}
			// The list is notified and updated once, after all additions.
			service.savedList.notifyDataSetChanged();
			service.savedList.update();

			// The toast reports matchCount, the selected count, even when some items were skipped
			// because they were already saved.
			Tools.toast(Tools.format(StringResolver.getText(R.string.batch_action_ok), new Object[]{matchCount}));
			
			LuaScriptWriter writer = MainService.instance.scriptWriter;
			if (writer != null)
			{
				writer.write(LasmTextDecoder.decode(ENCODED,
					0x1aaac2 ^ IntKeyDecoder.toInt("\u06e0\u06df\u06e2"),
					0x1ab6f7 ^ IntKeyDecoder.toInt("\u06e3\u06e7\u06e0"),
					0x1ac35b ^ IntKeyDecoder.toInt("\u06e7\u06e8\u06e5")));
				// The current settings are written between the first decoded fragment and the last
				// two.
				ConfigStore.writeSettings(writer, true);
				writer.write(EncodedStringDecoderD.decode(ENCODED,
					0x1aa7f6 ^ IntKeyDecoder.toInt("\u06df\u06e7\u06e2"),
					0x1ac616 ^ IntKeyDecoder.toInt("\u06e7\u06e7\u06e5"),
					0x1ace92 ^ IntKeyDecoder.toInt("\u06e7\u06df\u06e4")));
				writer.write(DecoderF.decode(ENCODED,
					0x1ab73c ^ IntKeyDecoder.toInt("\u06e3\u06e8\u06e8"),
					0x1aaaeb ^ IntKeyDecoder.toInt("\u06e0\u06e0\u06e2"),
					0x1ac49b ^ IntKeyDecoder.toInt("\u06e6\u06e0\u06e7")));
			}
		}
	}
	
}

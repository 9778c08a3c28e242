/*
 * Runs when the user confirms an action from ActionMenuButton's menu. It reads onSavedList through
 * the owning ActionItemClickListener's button and clears the selected entries from the saved list
 * or from the search results. It then writes the decoded line that matches the same list, if a
 * script is being recorded.
 */
package android.ext;

import android.content.DialogInterface;
import android.decode.StringDecoderD;
import android.fix.FixTextDecoder;
import android.lang.IntKeyDecoder;

class WriteConfirmListener implements DialogInterface.OnClickListener {
	// Encoded text, decoded at runtime
	private static final short[] ENCODED = {1821, 1904, 1904, 1849, 1908, 1915, 1906, 1910, 1893, 1883, 1918,
			1892, 1891, 1855, 1854, 1821, 1222, 1195, 1195, 1250, 1199, 1184, 1193, 1197, 1214, 1182, 1193, 1215,
			1209, 1184, 1208, 1215, 1252, 1253, 1222};
	final ActionItemClickListener owner;
	
	WriteConfirmListener(ActionItemClickListener m) 
	{
		owner = m;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		if (owner.button.onSavedList)
		{
			owner.button.service.savedList.clearSelected();
		}
		else
		{
			owner.button.service.clearSelectedResults();
		}
			
		LuaScriptWriter writer = MainService.instance.scriptWriter;
		if (writer != null)
		{
			// The recorded line uses the same onSavedList test as the clearing above, so the
			// script names the list that was actually changed.
			writer.write(owner.button.onSavedList
				? StringDecoderD.decode(ENCODED,
					0x1ab6ff ^ IntKeyDecoder.toInt("\u06e3\u06e7\u06e3"),
					0x1ac274 ^ IntKeyDecoder.toInt("\u06e6\u06e8\u06e6"),
					0x1ac69a ^ IntKeyDecoder.toInt("\u06e6\u06e1\u06e8"))
				: FixTextDecoder.decode(ENCODED,
					0x1ac51d ^ IntKeyDecoder.toInt("\u06e7\u06df\u06e5"),
					0x1ac631 ^ IntKeyDecoder.toInt("\u06e7\u06e8\u06e3"),
					0x1ac546 ^ IntKeyDecoder.toInt("\u06e6\u06e1\u06e5")));
		}
	}

}

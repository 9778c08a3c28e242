package android.ext;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The list of ChoiceDialog: one row with the label of each choice. */
class ChoiceAdapter extends ArrayAdapter<CountedText> {
	ChoiceAdapter(ChoiceDialog dialog, Context context, CountedText[] items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}

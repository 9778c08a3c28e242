package android.collection;

import android.data.SelectionList;

/** A {@link SelectionList} read as checked items. */
public class ItemList extends SelectionList {
	public boolean isChecked(int index) {
		return isSelected(index);
	}
}

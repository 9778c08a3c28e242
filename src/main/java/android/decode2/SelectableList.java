package android.decode2;

import android.collection.ItemList;

/** A {@link android.data.SelectionList} read by count and item. */
public class SelectableList extends ItemList {
	public int count() {
		return size();
	}

	/** The item at index; reuse is not needed since the items are kept as objects. */
	public Object getItem(int index, Object reuse) {
		return get(index);
	}
}

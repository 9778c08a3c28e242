package android.collection;

/**
 * A checked-item list whose items are read into a value object the caller passes; the list's owner
 * says how an item fills it.
 */
public abstract class PackedItemList extends ItemList {
	/** Fills into with the item at index. */
	public void get(int index, Object into) {
		fill(get(index), into);
	}

	protected abstract void fill(Object item, Object into);
}

package android.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The items of a list, each selected or not. ItemList, SelectableList and PackedItemList are this
 * list under the names their callers use.
 */
public class SelectionList {
	private final ArrayList<Object> items = new ArrayList<Object>();
	private final Set<Object> selected = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	public int size() {
		return items.size();
	}

	public Object get(int index) {
		return items.get(index);
	}

	public boolean isSelected(int index) {
		return selected.contains(items.get(index));
	}

	public void setSelected(int index, boolean on) {
		if (on) selected.add(items.get(index));
		else selected.remove(items.get(index));
	}

	/** Selects every item, or every unselected one and none of the others when invert is set. */
	public void selectAll(boolean invert) {
		for (int i = 0; i < items.size(); i++) setSelected(i, !invert || !isSelected(i));
	}

	public void add(Object item) {
		items.add(item);
	}

	/** Removes the items given (the same objects). */
	public void removeAll(Collection<?> gone) {
		Set<Object> set = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		set.addAll(gone);
		for (int i = items.size() - 1; i >= 0; i--) {
			if (set.contains(items.get(i))) selected.remove(items.remove(i));
		}
	}

	/** Removes the selected items. */
	public void removeSelected() {
		removeAll(new ArrayList<Object>(selected));
	}

	public void clear() {
		items.clear();
		selected.clear();
	}
}

package android.ext;

import android.collection.PackedItemList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

/**
 * The saved list: the addresses the user keeps (LevelValue entries), each selected or not, with
 * their values read from the target. MainService.savedList is this list.
 */
class SavedListAdapter extends BaseAdapter {
	/** The entries and their selection: MainService's getListData and the saved list's selection. */
	final PackedItemList items = new PackedItemList() {
		@Override
		protected void fill(Object item, Object into) {
			LevelValue from = (LevelValue) item;
			PackedValue to = (PackedValue) into;
			to.address = from.address;
			to.value = from.value;
			to.type = from.type;
		}
	};

	/** Adds the entry; a non-zero selected selects it, and notify redraws the list at once. */
	void add(LevelValue item, byte selected, boolean notify) {
		// address and flags are what the dialogs edit; the list file reads key and level.
		item.key = item.address;
		item.level = item.type = item.flags;
		items.add(item);
		if (selected != 0) items.setSelected(items.size() - 1, true);
		if (notify) notifyDataSetChanged();
	}

	/** Adds an entry of a list file (or a LevelValue) as a LevelValue with its name and freeze. */
	void addItem(SearchItem item, byte selected, boolean notify) {
		LevelValue value = item instanceof LevelValue ? (LevelValue) item
				: new LevelValue(new BaseValue(item.key, item.value, item.level));
		value.name = item.name;
		value.frozen = item.frozen;
		value.kind = item.kind;
		value.freezeFrom = item.freezeFrom;
		value.freezeTo = item.freezeTo;
		add(value, selected, notify);
	}

	/** Removes the entries with the address and flags of the given ones (copies match too). */
	void remove(List<LevelValue> gone) {
		java.util.ArrayList<Object> drop = new java.util.ArrayList<Object>();
		for (int i = 0; i < items.size(); i++) {
			LevelValue item = (LevelValue) items.get(i);
			for (LevelValue g : gone) {
				if (g.address == item.address && g.flags == item.flags) {
					drop.add(item);
					break;
				}
			}
		}
		items.removeAll(drop);
	}

	/** The first entry at the address, or null. */
	LevelValue findByAddress(long address) {
		return findByAddress(address, 0);
	}

	/** The first entry at the address with the type (any type for 0), or null. */
	LevelValue findByAddress(long address, int type) {
		for (int i = 0; i < items.size(); i++) {
			LevelValue item = (LevelValue) items.get(i);
			if (item.address == address && (type == 0 || item.type == type)) return item;
		}
		return null;
	}

	void clearItems() {
		items.clear();
	}

	/** Removes the selected entries. */
	void clearSelected() {
		items.removeSelected();
		notifyDataSetChanged();
	}

	/** Reads the values of the entries that are not frozen from the target, and redraws. */
	void update() {
		MemoryEngine engine = MainService.instance.engine;
		for (int i = 0; i < items.size(); i++) {
			LevelValue item = (LevelValue) items.get(i);
			if (item.frozen || (item.type & 127) == 0) continue;
			try {
				item.value = engine.read(item.address, Integer.lowestOneBit(item.type & 127));
			} catch (IllegalArgumentException unmapped) {
				// the address is outside the target's memory: the value stays as it was
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** A row is a check box that shows the entry and selects it. */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		CheckBox row = view instanceof CheckBox ? (CheckBox) view : new CheckBox(parent.getContext());
		LevelValue item = (LevelValue) items.get(position);
		row.setOnCheckedChangeListener(null);
		row.setChecked(items.isSelected(position));
		row.setText(item.getName() + ' ' + item.getLabel() + ' ' + item.getValue() + ' ' + item.getExtra());
		row.setOnCheckedChangeListener((button, on) -> items.setSelected(position, on));
		return row;
	}
}

package android.ext;

import java.util.Arrays;
import java.util.HashMap;

/**
 * A table of (address, type, value) entries in the order they were first put. MainService's
 * resultTable holds the search results shown in the result list; a new table collects values to
 * be saved, which flushEntries adds to the saved list.
 */
class SlotTable {
	long[] address = new long[16];
	int[] type = new int[16];
	long[] value = new long[16];
	private int count;
	private final HashMap<Long, Integer> index = new HashMap<Long, Integer>();

	private static Long key(long address, int type) {
		return address << 7 | type & 0x7f;
	}

	/** Sets out.found, and out.value to the entry's value when found. */
	void find(long address, int type, LookupResult out) {
		Integer i = index.get(key(address, type));
		out.found = i != null;
		out.value = i != null ? value[i] : 0L;
	}

	/** Sets the value of the entry, adding the entry when the table has none for the address and type. */
	void update(long address, int type, long value) {
		Integer i = index.get(key(address, type));
		if (i == null) {
			if (count == this.address.length) {
				this.address = Arrays.copyOf(this.address, count * 2);
				this.type = Arrays.copyOf(this.type, count * 2);
				this.value = Arrays.copyOf(this.value, count * 2);
			}
			i = count++;
			index.put(key(address, type), i);
			this.address[i] = address;
			this.type[i] = type;
		}
		this.value[i] = value;
	}

	int size() {
		return count;
	}

	void clear() {
		count = 0;
		index.clear();
	}

	/**
	 * Adds every entry to the saved list with its value, unless the list holds its address with its
	 * type already; then empties the table.
	 */
	void flushEntries() {
		SavedListAdapter list = MainService.instance.savedList;
		for (int i = 0; i < count; i++) {
			if (list.findByAddress(address[i], type[i]) == null) {
				list.addItem(new LevelValue(new BaseValue(address[i], value[i], type[i])), (byte) 0, false);
			}
		}
		list.notifyDataSetChanged();
		list.update();
		clear();
	}
}
